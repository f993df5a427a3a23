package app.util;

// A font's glyphs by id and the glyph each character code maps to.
public final class FontData
{
	public GlyphList glyphsById;
	public IndexedMap<GlyphEntry> glyphsByCode = new IndexedMap<>();
	public GlyphEntry defaultEntry;
	// the font's glyph code maps (TableBase)
	public java.util.ArrayList features;

	public FontData()
	{
		this(16);
	}

	public FontData(int capacity)
	{
		this.glyphsById = new GlyphList(capacity);
	}

	public GlyphEntry getOrCreateEntry(int glyphId)
	{
		GlyphEntry entry = this.glyphsById.get(glyphId);
		if (entry == null)
		{
			entry = new GlyphEntry(glyphId, 0);
			this.glyphsById.put(glyphId, entry);
		}
		return entry;
	}

	public void setEntry(int code, int glyphId)
	{
		this.glyphsByCode.put(code, getOrCreateEntry(glyphId));
	}

	// null when the font has no glyph for the code.
	public GlyphEntry getEntry(int code)
	{
		return this.glyphsByCode.get(code);
	}

	// The glyph of the code, or the default glyph.
	public GlyphEntry get(int code)
	{
		GlyphEntry entry = this.glyphsByCode.get(code);
		return entry != null ? entry : this.defaultEntry;
	}
}
