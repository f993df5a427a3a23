package app.util;

import java.util.HashMap;

// Bytes windows-1253 leaves undefined, read as the C1 controls of the same number.
public final class Cp1253ForwardMap extends HashMap<Integer, Integer>
{
	public Cp1253ForwardMap(CodePageProvider owner)
	{
		for (int c : new int[] { 0x81, 0x88, 0x8A, 0x8C, 0x8D, 0x8E, 0x8F, 0x90, 0x98, 0x9A, 0x9C, 0x9D, 0x9E, 0x9F })
			put(c, c);
	}
}
