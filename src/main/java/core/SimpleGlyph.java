package core;

import app.util.ByteSink;
import app.util.DataReader;
import app.util.DataWriter;

// A composite glyph: its component records as read, then its instructions when it has any.
public class SimpleGlyph extends GlyphData
{
	public byte[] components;
	public boolean hasGlyphData;

	// Reads component records up to the last (no MORE_COMPONENTS flag).
	public void readData(DataReader reader)
	{
		ByteSink sink = new ByteSink(0);
		DataWriter out = new DataWriter(sink, 0);
		int flags;
		do
		{
			flags = reader.readShort() & 0xFFFF;
			out.writeShort(flags);
			out.writeShort(reader.readShort());
			int extra = (flags & 1) != 0? 4 : 2;
			extra += (flags & 8) != 0? 2 : (flags & 0x40) != 0? 4 : (flags & 0x80) != 0? 8 : 0;
			out.write(reader.readBytesOf(extra));
			hasGlyphData |= (flags & 0x100) != 0;
		}
		while((flags & 0x20) != 0);
		components = sink.toByteArray();
	}

	@Override
	public void write(GlyphWriter writer)
	{
		writeHeader(writer);
		writer.out.write(components);
		if(hasGlyphData)
		{
			writer.out.writeShort(data.length);
			writer.out.write(data);
		}
	}
}
