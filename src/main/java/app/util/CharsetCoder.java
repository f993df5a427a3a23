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
}
