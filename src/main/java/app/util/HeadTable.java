/*
 * read takes the first 54 bytes and decodes the checksum adjustment, units per em, bounding box,
 * style and loca format from fixed big-endian offsets; toBytes puts those fields back at the same
 * offsets.
 */
package app.util;

import java.nio.ByteBuffer;

// The font header table: 0 for 16-bit loca offsets (halved), 1 for 32-bit ones. The 54 bytes are kept as read
// for writing back.
public class HeadTable
{
	public short indexToLocFormat;
	public byte[] data;
	public int checkSumAdjustment;
	public short unitsPerEm;
	public short xMin;
	public short yMin;
	public short xMax;
	public short yMax;
	public short macStyle;

	public static HeadTable read(DataReader r)
	{
		HeadTable t = new HeadTable();
		t.data = r.readBytesOf(54);
		ByteBuffer b = ByteBuffer.wrap(t.data);
		t.checkSumAdjustment = b.getInt(8);
		t.unitsPerEm = b.getShort(18);
		t.xMin = b.getShort(36);
		t.yMin = b.getShort(38);
		t.xMax = b.getShort(40);
		t.yMax = b.getShort(42);
		t.macStyle = b.getShort(44);
		t.indexToLocFormat = b.getShort(50);
		return t;
	}

	public int getLocaFormat()
	{
		return indexToLocFormat;
	}

	public byte[] toBytes()
	{
		// Writes into a clone, so data stays as read and only the listed fields can differ in the
		// output.
		return ByteBuffer.wrap(data.clone()).putInt(8, checkSumAdjustment).putShort(18, unitsPerEm).putShort(36, xMin).putShort(38, yMin)
			.putShort(40, xMax).putShort(42, yMax).putShort(44, macStyle).putShort(50, indexToLocFormat).array();
	}
}
