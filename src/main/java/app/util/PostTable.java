/*
 * The constructor keeps the raw 32-byte header and decodes its fields. Only for version 2.0
 * (0x20000) does it go on to read the glyph count, one unsigned name index per glyph, and
 * length-prefixed names until the given table length is used up. serialize writes the header back
 * with the four memory fields patched in, then, for 2.0, the count, indexes and names in the same
 * layout.
 */
package app.util;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

// The PostScript table: a 32-byte header; version 2.0 adds glyph name indexes and the names past the
// 258 standard ones.
public final class PostTable
{
	public byte[] header;
	public int version;
	public short underlinePosition;
	public short underlineThickness;
	public int minMemType42;
	public int maxMemType42;
	public int minMemType1;
	public int maxMemType1;
	public int numGlyphs;
	public int[] glyphNameIndex;
	public ArrayList<String> names = new ArrayList<String>();

	public PostTable(DataReader r, long length)
	{
		header = r.readBytesOf(32);
		ByteBuffer b = ByteBuffer.wrap(header);
		version = b.getInt(0);
		underlinePosition = b.getShort(8);
		underlineThickness = b.getShort(10);
		minMemType42 = b.getInt(16);
		maxMemType42 = b.getInt(20);
		minMemType1 = b.getInt(24);
		maxMemType1 = b.getInt(28);
		// Other versions stop here, with numGlyphs 0 and glyphNameIndex null.
		if (version != 0x20000)
			return;
		numGlyphs = r.readShort() & 0xffff;
		glyphNameIndex = new int[numGlyphs];
		for (int i = 0; i < numGlyphs; i++)
			glyphNameIndex[i] = r.readShort() & 0xffff;
		// Pascal strings up to the table's end
		for (long left = length - 34 - 2L * numGlyphs; left > 0; )
		{
			// left starts as the length less the header, count and indexes: a length of 100 with
			// 10 glyphs leaves 100 - 34 - 20 = 46 bytes, and each name uses its length byte plus
			// n.
			int n = r.readByte() & 0xff;
			names.add(new String(r.readBytesOf(n), StandardCharsets.ISO_8859_1));
			left -= n + 1;
		}
	}

	public byte[] serialize()
	{
		ByteSink out = new ByteSink(0);
		try
		{
			DataWriter w = new DataWriter(out, 0);
			w.write(ByteBuffer.wrap(header.clone()).putInt(16, minMemType42).putInt(20, maxMemType42)
				.putInt(24, minMemType1).putInt(28, maxMemType1).array());
			if (version == 0x20000)
			{
				w.writeShort(numGlyphs);
				for (int i = 0; i < numGlyphs; i++)
					w.writeShort(glyphNameIndex[i]);
				for (String name : names)
				{
					w.writeByte((byte) name.length());
					w.write(name.getBytes(StandardCharsets.ISO_8859_1));
				}
			}
			return out.toByteArray();
		}
		finally
		{
			out.close();
		}
	}
}
