package app.util;

import java.util.HashMap;

// C1 controls written back to the windows-1253 bytes of the same number.
public final class Cp1253ReverseMap extends HashMap<Integer, Integer>
{
	public Cp1253ReverseMap(CodePageProvider owner)
	{
		for (int c : new int[] { 0x81, 0x88, 0x8A, 0x8C, 0x8D, 0x8E, 0x8F, 0x90, 0x98, 0x9A, 0x9C, 0x9D, 0x9E, 0x9F })
			put(c, c);
	}
}
