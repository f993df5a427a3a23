package app.util;

import java.util.HashMap;

// C1 controls written back to the windows-1252 bytes of the same number.
public final class Cp1252ReverseMap extends HashMap<Integer, Integer>
{
	public Cp1252ReverseMap(CodePageProvider owner)
	{
		for (int c : new int[] { 0x81, 0x8D, 0x8F, 0x90, 0x9D })
			put(c, c);
	}
}
