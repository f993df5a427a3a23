package app.util;

import java.nio.ByteBuffer;

// The maximum profile: version 0.5 holds only the glyph count, 1.0 adds 13 limits (32 bytes).
public final class MaxpTable
{
	public byte[] data;
	public short numGlyphs;

	public MaxpTable(DataReader r)
	{
		byte[] head = r.readBytesOf(6);
		ByteBuffer b = ByteBuffer.wrap(head);
		data = b.getInt(0) == 0x00010000 ? ByteBuffer.allocate(32).put(head).put(r.readBytesOf(26)).array() : head;
		numGlyphs = b.getShort(4);
	}

	public byte[] serialize()
	{
		return ByteBuffer.wrap(data.clone()).putShort(4, numGlyphs).array();
	}
}
