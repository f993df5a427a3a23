package app.util;

import java.util.HashMap;

// Bytes windows-1257 leaves undefined, read as the C1 controls of the same number.
public final class Cp1257ForwardMap extends HashMap<Integer, Integer>
{
	public Cp1257ForwardMap(CodePageProvider owner)
	{
		for (int c : new int[] { 0x81, 0x83, 0x88, 0x8A, 0x8C, 0x90, 0x98, 0x9A, 0x9C, 0x9F })
			put(c, c);
	}
}
