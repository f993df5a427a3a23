package app.util;

import core.GlyphSet;

// Writes a glyf/loca pair (in the font's loca format) for a subset. prepare renumbers: glyph n is the old glyph
// that maps to n, composite parts get the new ids and hmtx is written in the new order. selectGlyphs keeps the
// ids and empties the glyphs not chosen.
public final class GlyphSubsetter extends GlyphSet
{
	public int locaFormat;
	public MetricsTable hmtx;
	public IndexedMap<Integer> oldToNew;
	public IndexedMap<Integer> selected;
	public FontData glyphSet;
	public byte[] locaData;
	public byte[] glyfData;
	public ByteSink hmtxOutput;

	public GlyphSubsetter(DataReader reader, TableRecord loca, TableRecord glyf, int locaFormat)
	{
		super(reader, loca, glyf, locaFormat);
		this.locaFormat = locaFormat;
	}

	public void prepare(MetricsTable hmtx, IndexedMap<Integer> oldToNew)
	{
		this.hmtx = hmtx;
		this.oldToNew = oldToNew;
	}

	public void selectGlyphs(IndexedMap<Integer> glyphs)
	{
		this.selected = glyphs;
	}

	// The given glyphs, glyph 0 and every glyph their composites use, each mapped to itself.
	public IndexedMap<Integer> resolveGlyphs(IndexedMap<Integer> glyphs)
	{
		IndexedMap<Integer> result = new IndexedMap<Integer>();
		IntList pending = new IntList();
		pending.add(0);
		for (int i = 0; i < glyphs.size; i++)
			pending.add(glyphs.keyAt(i));
		while (pending.size > 0)
		{
			int id = pending.values[--pending.size];
			if (id >= getCount() || result.containsKey(id))
				continue;
			result.put(id, id);
			byte[] glyph = getBytes(id);
			for (int at : componentOffsets(glyph))
				pending.add((glyph[at] & 0xff) << 8 | glyph[at + 1] & 0xff);
		}
		return result;
	}

	public void build()
	{
		int count = oldToNew != null ? oldToNew.size : getCount();
		int[] sources = new int[count];
		for (int i = 0; i < count; i++)
			sources[i] = oldToNew != null ? -1 : selected.containsKey(i) ? i : -1;
		if (oldToNew != null)
			for (int i = 0; i < oldToNew.size; i++)
				sources[oldToNew.valueAt(i)] = oldToNew.keyAt(i);
		glyphSet = new FontData(count);
		GlyphList list = glyphSet.glyphsById;
		ByteSink glyf = new ByteSink(0);
		ByteSink loca = new ByteSink(0);
		DataWriter locaWriter = new DataWriter(loca, 0);
		hmtxOutput = oldToNew != null ? new ByteSink(0) : null;
		DataWriter hmtxWriter = new DataWriter(hmtxOutput, 0);
		for (int id = 0; id < count; id++)
		{
			int old = sources[id];
			byte[] glyph = old < 0 ? new byte[0] : getBytes(old);
			if (oldToNew != null)
			{
				for (int at : componentOffsets(glyph))
				{
					Integer part = oldToNew.get((glyph[at] & 0xff) << 8 | glyph[at + 1] & 0xff);
					if (part == null)
						throw new IllegalStateException("A composite glyph uses a glyph left out of the subset.");
					glyph[at] = (byte) (part >> 8);
					glyph[at + 1] = (byte) (int) part;
				}
				Metric metric = hmtx.getMetric(old);
				hmtxWriter.writeShort(metric.advance);
				hmtxWriter.writeShort(metric.sideBearing);
				list.put(id, new GlyphEntry(id, metric.advance));
			}
			else
				list.put(id, new GlyphEntry(id, 0));
			list.entries.add((int) glyf.length());
			glyf.write(glyph, 0, glyph.length);
			glyf.write(new byte[3], 0, -glyph.length & 3);
		}
		list.entries.add((int) glyf.length());
		for (int i = 0; i < list.entries.size; i++)
		{
			if (locaFormat == 0)
				locaWriter.writeShort(list.entries.values[i] / 2);
			else
				locaWriter.writeInt(list.entries.values[i]);
		}
		glyfData = glyf.toByteArray();
		locaData = loca.toByteArray();
	}

	// Where the glyph ids of a composite glyph's parts lie; none for a simple or empty glyph.
	public static int[] componentOffsets(byte[] glyph)
	{
		IntList offsets = new IntList();
		if (glyph.length < 10 || glyph[0] >= 0)
			return new int[0];
		int at = 10, flags;
		do
		{
			flags = (glyph[at] & 0xff) << 8 | glyph[at + 1] & 0xff;
			offsets.add(at + 2);
			at += 4 + ((flags & 1) != 0 ? 4 : 2) + ((flags & 8) != 0 ? 2 : (flags & 0x40) != 0 ? 4 : (flags & 0x80) != 0 ? 8 : 0);
		}
		while ((flags & 0x20) != 0);
		return java.util.Arrays.copyOf(offsets.values, offsets.size);
	}
}
