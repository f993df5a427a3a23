package palette;

import app.util.ColorValue;
import app.util.DataReader;

// The CPAL table read at the stream's position: colors holds the first palette's entries.
public final class PaletteReader
{
	public Object colors;

	public PaletteReader(DataReader r)
	{
		long start = r.reader.source.getPosition();
		r.readShort(); // version
		int entryCount = r.readShort() & 0xffff;
		r.readShort(); // numPalettes
		r.readShort(); // numColorRecords
		long recordsOffset = r.readInt() & 0xffffffffL;
		int firstIndex = r.readShort() & 0xffff;
		r.reader.source.seek(start + recordsOffset + firstIndex * 4L);
		ColorValue[] values = new ColorValue[entryCount];
		for (int i = 0; i < entryCount; i++)
		{
			byte[] bgra = r.readBytesOf(4);
			values[i] = new ColorValue(bgra[3] & 0xff, bgra[2] & 0xff, bgra[1] & 0xff, bgra[0] & 0xff);
		}
		this.colors = values;
	}
}
