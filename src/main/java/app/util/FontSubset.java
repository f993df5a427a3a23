package app.util;

import java.util.HashMap;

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

	// Glyph id -> index in the embedded font, which keeps glyph ids.
	public HashMap<Integer, Integer> glyphIndices = new HashMap<>();

	public int addGlyph(int glyphId)
	{
		this.glyphIndices.put(glyphId, glyphId);
		return glyphId;
	}

	public void mapChar(int codePoint, int glyphIndex)
	{
		this.tables.usedCharacters.put(codePoint, glyphIndex);
	}
}
