/*
 * Round-trips text through codecs that CodecRegistry looks up by numeric code page, and checks
 * CodePageProvider's name lookup. The decode and encode helpers pass an empty AtomicReference, so
 * the codec allocates the output array and stores it there, and encode also checks that the
 * returned end index equals the array length. Later tests cover '?' for unmappable chars, growing
 * a caller's buffer that is too small, and a UTF-8 decoder that replaces a cut sequence and stops
 * once its buffer is full.
 */
package app.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;

public class CodePageProviderTest
{
	/**
	 * Relies on the codec sizing the array to exactly the decoded length, since the whole array
	 * becomes the string.
	 */
	static String decode(int codePage, byte... bytes)
	{
		AtomicReference<char[]> out = new AtomicReference<>();
		CodecRegistry.lookup(codePage).decodeInto(bytes, 0, bytes.length, out, 0);
		return new String(out.get());
	}

	static byte[] encode(int codePage, String s)
	{
		AtomicReference<byte[]> out = new AtomicReference<>();
		int end = CodecRegistry.lookup(codePage).encodeChars(s.toCharArray(), 0, s.length(), out, 0);
		assertEquals(out.get().length, end);
		return out.get();
	}

	@Test
	public void windowsCodePages()
	{
		// 0x80 decodes to the euro sign, while 0x81 passes through as U+0081; when encoding, Omega
		// has no byte in 1252 and becomes '?'.
		assertEquals("\u20ac\u0081a", decode(1252, (byte) 0x80, (byte) 0x81, (byte) 'a'));
		assertArrayEquals(new byte[] { (byte) 0x80, (byte) 0x9D, '?' }, encode(1252, "\u20ac\u009d\u03a9"));
		assertEquals("\u03b1\u0088", decode(1253, (byte) 0xE1, (byte) 0x88));
		assertArrayEquals(new byte[] { (byte) 0x88 }, encode(1253, "\u0088"));
		// 1257 has no reverse entries for its extra bytes
		assertEquals("\u0081", decode(1257, (byte) 0x81));
		// The reverse lookup fails, so the char falls back to '?'.
		assertArrayEquals(new byte[] { '?' }, encode(1257, "\u0081"));
		assertEquals("\u0416", decode(1251, (byte) 0xC6));
	}

	@Test
	public void dosAndUnicodePages()
	{
		assertEquals("\u0410", decode(866, (byte) 0x80));
		assertEquals("\u05d0", decode(862, (byte) 0x80));
		byte[] alef = encode(720, "\u0627");
		assertEquals(1, alef.length);
		assertEquals("\u0627", decode(720, alef));
		// Code page 65000 is UTF-7: the smiley is written as a base64 run between '+' and '-', and
		// the literal '-' that follows it is written out after that.
		assertEquals("Hi Mom -+Jjo--!", new String(encode(65000, "Hi Mom -\u263a-!"), StandardCharsets.US_ASCII));
		assertEquals("Hi \u263a", decode(65000, "Hi +Jjo-".getBytes(StandardCharsets.US_ASCII)));
		assertArrayEquals("\u00e9\u20ac".getBytes(StandardCharsets.UTF_8), encode(65001, "\u00e9\u20ac"));
		// Going by where the bytes of 'A' land, 1200 is UTF-16 little-endian and 12001 is UTF-32
		// big-endian, while 12000 decodes little-endian UTF-32.
		assertArrayEquals(new byte[] { 'A', 0 }, encode(1200, "A"));
		assertArrayEquals(new byte[] { 0, 0, 0, 'A' }, encode(12001, "A"));
		assertEquals("A", decode(12000, new byte[] { 'A', 0, 0, 0 }));
	}

	@Test
	public void idsAndAliases()
	{
		CodePageProvider p = new CodePageProvider();
		assertEquals(Integer.valueOf(1200), p.parseId("Unicode"));
		assertEquals(Integer.valueOf(862), p.parseId("cp862"));
		assertEquals(Integer.valueOf(1250), p.parseId("windows-1250"));
		// Name lookup is case-sensitive: "Unicode" resolves to 1200 but "unicode" does not.
		assertNull(p.parseId("unicode"));
		// 437 has no codec registered, so the lookup gives null.
		assertNull(CodecRegistry.lookup(437));
	}

	@Test
	public void encoderReplacesUnmappableAndGrows()
	{
		CharSequenceEncoder cp1252 = new CharSequenceEncoder(new CharsetSpec(1252, "windows-1252", "", "", "", 1252), true);
		AtomicReference<byte[]> out = new AtomicReference<>();
		// The return value is the end index, 3, because the unmappable Omega takes a single '?'
		// byte.
		assertEquals(3, cp1252.encodeChars("a\u03a9b".toCharArray(), 0, 3, out, 0));
		assertArrayEquals(new byte[] { 'a', '?', 'b' }, out.get());
		// Clearing the reference makes the next call allocate a new array instead of writing into
		// the 3-byte one.
		out.set(null);
		String s = "\u20ac\u20ac\u20ac\u20ac";
		// Four euro signs take 3 UTF-8 bytes each, 12 in all, so the allocated array must hold
		// three times the char count.
		assertEquals(12, CodecRegistry.lookup(65001).encodeChars(s.toCharArray(), 0, 4, out, 0));
		assertEquals(s, new String(out.get(), StandardCharsets.UTF_8));
	}

	@Test
	public void encoderGrowsAFullCallerBuffer()
	{
		String s = "\u20ac\u20ac\u20ac\u20ac\u20ac";
		AtomicReference<byte[]> out = new AtomicReference<>(new byte[12]);
		// The caller's 12-byte array fits only four of the five 3-byte euro signs, so the codec
		// puts a larger array in the reference and returns 15.
		assertEquals(15, CodecRegistry.lookup(65001).encodeChars(s.toCharArray(), 0, 5, out, 0));
		assertEquals(s, new String(out.get(), StandardCharsets.UTF_8));
	}

	@Test
	public void decoderReplacesCutSequenceAndStopsWhenFull()
	{
		CharsetDecoderBase utf8 = new CharsetDecoderBase(new CharsetSpec(65001, "utf-8", "", "", "", 1200));
		byte[] data = { 'a', 'b', (byte) 0xE2, (byte) 0x82 };
		AtomicReference<char[]> out = new AtomicReference<>();
		// The trailing E2 82 is a cut three-byte sequence: it becomes one U+FFFD, and the return
		// value shows all 4 bytes consumed.
		assertEquals(4, utf8.decodeInto(data, 0, 4, out, 0));
		assertEquals("ab\ufffd", new String(out.get()));
		out.set(new char[1]);
		// With room for one char, decoding stops after 'a' and reports 1 byte consumed.
		assertEquals(1, utf8.decodeInto(data, 0, 4, out, 0));
		assertEquals('a', out.get()[0]);
	}
}
