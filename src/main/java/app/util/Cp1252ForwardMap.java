package app.util;

import java.util.HashMap;

// Bytes windows-1252 leaves undefined, read as the C1 controls of the same number.
public final class Cp1252ForwardMap extends HashMap<Integer, Integer>
{
	public Cp1252ForwardMap(CodePageProvider owner)
	{
		for (int c : new int[] { 0x81, 0x8D, 0x8F, 0x90, 0x9D })
			put(c, c);
	}
}
