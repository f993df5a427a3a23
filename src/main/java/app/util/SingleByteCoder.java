/*
 * Encodes and decodes a one-byte code page through two maps. The constructor builds both maps once
 * by decoding every byte value with the JDK charset named by the spec.
 */
package app.util;

import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

// A one-byte code page held as maps: byte to char and char to byte, filled from the JDK's table.
public class SingleByteCoder extends CharsetCoder
{
	public Map<Integer, Integer> forwardMap = new HashMap<>();
	public Map<Integer, Integer> reverseMap = new HashMap<>();

	public SingleByteCoder(CharsetSpec spec)
	{
		this.spec = spec;
		byte[] all = new byte[256];
		for (int b = 0; b < 256; b++)
			all[b] = (byte) b;
		String chars = new String(all, Charset.forName(spec.name));
		// Bytes that the charset decodes to U+FFFD get no entry in either map.
		for (int b = 0; b < 256; b++)
			if (chars.charAt(b) != '\uFFFD')
			{
				forwardMap.put(b, (int) chars.charAt(b));
				// When two bytes decode to the same char, the higher byte wins in the reverse map.
				reverseMap.put((int) chars.charAt(b), b);
			}
	}

	// Undefined bytes give U+FFFD.
	@Override
	public int decodeInto(byte[] data, int offset, int length, AtomicReference<char[]> result, int size)
	{
		if (result.get() == null)
			result.set(new char[length]);
		char[] out = result.get();
		// Writing starts at out[0]; with an out of length 4 and a length of 10, only 4 chars are
		// decoded and 4 is returned.
		int n = Math.min(length, out.length);
		for (int i = 0; i < n; i++)
			out[i] = (char) (int) forwardMap.getOrDefault(data[offset + i] & 0xFF, 0xFFFD);
		return n;
	}

	// Chars the page lacks give '?'.
	@Override
	public int encodeChars(char[] chars, int index, int count, AtomicReference<byte[]> ref, int startAt)
	{
		if (ref.get() == null)
		{
			ref.set(new byte[count]);
			// A new buffer holds exactly count bytes, so writing starts at its beginning.
			startAt = 0;
		}
		byte[] out = ref.get();
		for (int i = 0; i < count; i++)
			out[startAt + i] = (byte) (int) reverseMap.getOrDefault((int) chars[index + i], (int) '?');
		// Returns the index after the last byte written; startAt 3 and count 2 give 5.
		return startAt + count;
	}
}
