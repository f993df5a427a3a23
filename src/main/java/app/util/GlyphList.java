package app.util;

// Glyphs by id and, where they are written out, the offsets of their outline data (one more than glyphs).
public final class GlyphList extends IntMap<GlyphEntry>
{
	public IntList entries = new IntList();

	public GlyphList()
	{
	}

	public GlyphList(int capacity)
	{
		super(capacity);
	}
}
