package core;

import app.util.DataReader;
import app.util.TableRecord;

// The outlines of a font's glyf table, found through its loca table (format 0: 16-bit offsets halved,
// 1: 32-bit ones).
public class GlyphSet
{
	public DataReader reader;
	public long glyfOffset;
	public int[] offsets;

	public GlyphSet(DataReader reader, TableRecord loca, TableRecord glyf, int locaFormat)
	{
		this.reader = reader;
		this.glyfOffset = glyf.offset & 0xffffffffL;
		reader.reader.source.seek(loca.offset & 0xffffffffL);
		this.offsets = new int[locaFormat == 0 ? loca.length / 2 : loca.length / 4];
		for (int i = 0; i < offsets.length; i++)
			offsets[i] = locaFormat == 0 ? (reader.readShort() & 0xffff) * 2 : reader.readInt();
	}

	public int getCount()
	{
		return offsets.length - 1;
	}

	// The outline bytes of the glyph; empty when it has none.
	public byte[] getBytes(int glyphId)
	{
		int length = getLength(glyphId);
		if (length <= 0)
			return new byte[0];
		reader.reader.source.seek(glyfOffset + offsets[glyphId]);
		return reader.readBytesOf(length);
	}

	public int getLength(int glyphId)
	{
		return offsets[glyphId + 1] - offsets[glyphId];
	}
}
