/*
 * Decodes and encodes text through a java.nio Charset, chosen by the spec's Java name or its plain
 * name. Decoding reuses one lazily created decoder, while each encode call builds a new encoder.
 * Both directions write into a caller-supplied array holder, allocating a right-sized array when
 * the holder is empty.
 */
package app.util;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CharsetEncoder;
import java.nio.charset.CodingErrorAction;
import java.util.concurrent.atomic.AtomicReference;

// A code page coded by a java.nio Charset.
public class NioCharsetCoder extends CharsetCoder
{
	public Charset charset;
	public CharsetDecoder decoder;

	public NioCharsetCoder(CharsetSpec spec)
	{
		// Charset.forName throws when the name is unknown or unsupported, so construction fails
		// rather than yielding a coder.
		this(spec, Charset.forName(spec.javaName != null ? spec.javaName : spec.name));
	}

	public NioCharsetCoder(CharsetSpec spec, Charset charset)
	{
		this.spec = spec;
		this.charset = charset;
	}

	public CharsetDecoder createDecoder()
	{
		// Bad or unmappable bytes become the charset's replacement character instead of errors, so
		// the catch in decodeInto seldom runs.
		return charset.newDecoder().onMalformedInput(CodingErrorAction.REPLACE).onUnmappableCharacter(CodingErrorAction.REPLACE);
	}

	public final CharsetDecoder decoder()
	{
		// Created on first use and then kept, so later decodes reuse the same decoder.
		if (decoder == null)
			decoder = createDecoder();
		return decoder;
	}

	// Reports unmappable chars to the caller.
	public CharsetEncoder getEncoder()
	{
		return charset.newEncoder().onMalformedInput(CodingErrorAction.REPLACE);
	}

	@Override
	public int decodeInto(byte[] data, int offset, int length, AtomicReference<char[]> result, int size)
	{
		CharBuffer chars;
		try
		{
			chars = decoder().decode(ByteBuffer.wrap(data, offset, length));
		}
		catch (CharacterCodingException e)
		{
			throw new IllegalArgumentException(e);
		}
		// An empty holder gets an array sized exactly to the decoded chars. A supplied array is
		// filled only up to its length, so any chars past it are dropped.
		if (result.get() == null)
			result.set(new char[chars.remaining()]);
		chars.get(result.get(), 0, Math.min(chars.remaining(), result.get().length));
		return length;
	}

	@Override
	public int encodeChars(char[] chars, int index, int count, AtomicReference<byte[]> ref, int startAt)
	{
		byte[] bytes;
		try
		{
			bytes = toBytes(getEncoder().onUnmappableCharacter(CodingErrorAction.REPLACE).encode(CharBuffer.wrap(chars, index, count)));
		}
		catch (CharacterCodingException e)
		{
			throw new IllegalArgumentException(e);
		}
		// An empty holder takes the encoded bytes as they are, and the return is their count.
		// Otherwise the bytes are copied in at startAt, and the return is the end position. The
		// array needs room for them, or arraycopy throws.
		if (ref.get() == null)
		{
			ref.set(bytes);
			return bytes.length;
		}
		System.arraycopy(bytes, 0, ref.get(), startAt, bytes.length);
		return startAt + bytes.length;
	}
}
