package app.util;

// The characters of a font in use and the glyph each one maps to.
public final class FontTables
{
	public FontMetrics font;
	public IndexedMap<Integer> usedCharacters = new IndexedMap<>();

	public FontTables(FontMetrics font)
	{
		this.font = font;
	}

	// Registers the character with the font's glyph for it and returns that glyph.
	public int useCharacter(int code)
	{
		int glyph = this.font.glyphMap.get(code).glyphId;
		this.usedCharacters.put(code, glyph);
		return glyph;
	}

	public void mapCharacter(int code, int glyph)
	{
		this.usedCharacters.put(code, glyph);
	}
}
