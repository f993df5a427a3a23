package core;

import app.util.DataWriter;
import app.util.InputSource;

// Writes glyph data: single bytes, and values through out.
public final class GlyphWriter
{
	public final DataWriter out;

	public GlyphWriter(InputSource stream, int type)
	{
		out = new DataWriter(stream, type);
	}

	public void writeByte(byte value)
	{
		out.source.writeByte(value);
	}
}
