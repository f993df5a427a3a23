package app.util;

import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicReference;

// Encodes and decodes text in one code page.
public abstract class CharsetCoder
{
	public CharsetSpec spec;

	// Decodes length bytes into result's array, or into a new one when it holds null; returns the bytes used.
	public abstract int decodeInto(byte[] data, int offset, int length, AtomicReference<char[]> result, int size);

	// Encodes count chars into ref's array from startAt, or into a new one when it holds null; returns the end.
	public abstract int encodeChars(char[] chars, int index, int count, AtomicReference<byte[]> ref, int startAt);

	public static byte[] toBytes(ByteBuffer buffer)
	{
		byte[] bytes = new byte[buffer.remaining()];
		buffer.get(bytes);
		return bytes;
	}

	// The default coder: the registered UTF-8 one (code page 65001).
	public static CharsetCoder getDefault()
	{
		return CodecRegistry.lookup(65001);
	}

	// The coder a binary writer or reader of raw values is set up with: the default one.
	public static CharsetCoder prepare()
	{
		return getDefault();
	}

	public static CharsetCoder prepareRead()
	{
		return getDefault();
	}

	// Coders keep no state between calls, so there is nothing to clear.
	public void reset()
	{
	}

	// The most chars byteCount bytes decode to (one per byte at most), one pending char included.
	public int maxCharsFor(int byteCount)
	{
		return byteCount + 1;
	}

	// The most bytes charCount chars encode to (four per char covers UTF-8, -16 and -32), one pending char included.
	public int getMaxByteCount(int charCount)
	{
		return (charCount + 1) * 4;
	}

	// What an unmappable char is written as: '?' in this code page.
	public byte[] replacementBytes()
	{
		AtomicReference<byte[]> ref = new AtomicReference<>();
		encodeChars(new char[] {'?'}, 0, 1, ref, 0);
		return ref.get();
	}

	// Decodes length bytes into chars from charOff, as many as fit; returns the chars written.
	public int getChars(byte[] bytes, int offset, int length, char[] chars, int charOff)
	{
		AtomicReference<char[]> decoded = new AtomicReference<>();
		decodeInto(bytes, offset, length, decoded, 0);
		int n = Math.min(decoded.get().length, chars.length - charOff);
		System.arraycopy(decoded.get(), 0, chars, charOff, n);
		return n;
	}

	public String decode(byte[] data, int offset, int length)
	{
		AtomicReference<char[]> decoded = new AtomicReference<>();
		decodeInto(data, offset, length, decoded, 0);
		return new String(decoded.get());
	}

	public byte[] encode(String text)
	{
		AtomicReference<byte[]> ref = new AtomicReference<>();
		encodeChars(text.toCharArray(), 0, text.length(), ref, 0);
		return ref.get();
	}

	// UTF-16LE (code page 1200), the coder of an EOT header's names
	public static CharsetCoder getInstance()
	{
		return CodecRegistry.lookup(1200);
	}
}
