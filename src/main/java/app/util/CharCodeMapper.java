package app.util;

// Maps the character that a cmap byte code stands for (in the translator's encoding; the code's own value
// without one) to a glyph.
public final class CharCodeMapper
{
	public static void map(byte[] code, int glyphId, IndexedMap<Integer> map, EncodingLookup translator)
	{
		int value = 0;
		for (byte b : code)
			value = value << 8 | b & 0xff;
		if (translator != null)
		{
			String text = translator.decode(code);
			if (text.isEmpty() || text.codePointCount(0, text.length()) != 1 || text.charAt(0) == '\ufffd')
				return;
			value = text.codePointAt(0);
		}
		map.put(value, glyphId & 0xffff);
	}
}
