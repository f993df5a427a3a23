package app.util;

// The part of a font a document uses: the characters registered in its tables.
public final class FontSubset
{
	public FontTables tables;

	public FontSubset(FontTables tables)
	{
		this.tables = tables;
	}

	// The glyphs in use and glyph 0, each mapped to itself: the embedded font keeps its glyph ids, so they are the CIDs.
	public IndexedMap<Integer> getUsedGlyphs()
	{
		IndexedMap<Integer> glyphs = new IndexedMap<>();
		glyphs.put(0, 0);
		IndexedMap<Integer> used = this.tables.usedCharacters;
		for (int i = 0; i < used.size; i++)
			glyphs.put(used.valueAt(i), used.valueAt(i));
		return glyphs;
	}
}
