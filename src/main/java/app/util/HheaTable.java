/*
 * The constructor reads 36 bytes and decodes ascender, descender, line gap, caret slope and metric
 * count from fixed big-endian offsets.
 */
package app.util;

import java.nio.ByteBuffer;

// The horizontal (kind 1) or vertical (kind 0) header table; both have the same 36-byte layout.
public final class HheaTable
{
	public final int kind;
	public byte[] data;
	public short ascender;
	public short descender;
	public short lineGap;
	public short caretSlopeRise;
	public short caretSlopeRun;
	public short numberOfHMetrics;

	public HheaTable(DataReader r, int kind)
	{
		this.kind = kind;
		this.data = r.readBytesOf(36);
		ByteBuffer b = ByteBuffer.wrap(data);
		ascender = b.getShort(4);
		descender = b.getShort(6);
		lineGap = b.getShort(8);
		caretSlopeRise = b.getShort(18);
		caretSlopeRun = b.getShort(20);
		numberOfHMetrics = b.getShort(34);
	}

	public byte[] serialize()
	{
		// Only the metric count is written back, into a copy; changes to the other fields never
		// reach the output.
		return ByteBuffer.wrap(data.clone()).putShort(34, numberOfHMetrics).array();
	}
}
