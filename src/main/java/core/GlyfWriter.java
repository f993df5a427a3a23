package core;

import app.util.ByteSink;
import app.util.DataWriter;

// Writes glyph outlines one after another into a glyf table, each padded to align bytes, and their
// offsets into a loca table.
public final class GlyfWriter
{
	public int align;
	public Object glyfStream = new ByteSink(0);
	public Object locaStream = new ByteSink(0);
	public Object locaTable = new LocaTable();

	public GlyfWriter(int align)
	{
		this.align = align;
	}

	public void addGlyph(byte[] glyph)
	{
		ByteSink glyf = (ByteSink) glyfStream;
		((LocaTable) locaTable).offsets.add((int) glyf.length());
		glyf.write(glyph, 0, glyph.length);
		glyf.write(new byte[align], 0, -glyph.length & (align - 1));
	}

	// the end of the last glyph
	public void finish()
	{
		((LocaTable) locaTable).offsets.add((int) ((ByteSink) glyfStream).length());
	}

	// Writes the loca table in its format.
	public void flush()
	{
		LocaTable loca = (LocaTable) locaTable;
		DataWriter w = new DataWriter((ByteSink) locaStream, 0);
		for (int offset : loca.offsets)
		{
			if (loca.shortOffsets)
				w.writeShort(offset / 2);
			else
				w.writeInt(offset);
		}
	}

	public void close()
	{
		((ByteSink) glyfStream).close();
		((ByteSink) locaStream).close();
	}
}
