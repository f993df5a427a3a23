package app.util;

// The font header table: 0 for 16-bit loca offsets (halved), 1 for 32-bit ones.
public class HeadTable
{
	public short indexToLocFormat;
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
		r.readInt(); // version
		r.readInt(); // fontRevision
		t.checkSumAdjustment = r.readInt();
		r.readInt(); // magicNumber
		r.readShort(); // flags
		t.unitsPerEm = r.readShort();
		r.readBytesOf(16); // created, modified
		t.xMin = r.readShort();
		t.yMin = r.readShort();
		t.xMax = r.readShort();
		t.yMax = r.readShort();
		t.macStyle = r.readShort();
		r.readShort(); // lowestRecPPEM
		r.readShort(); // fontDirectionHint
		t.indexToLocFormat = r.readShort();
		return t;
	}

	public int getLocaFormat()
	{
		return indexToLocFormat;
	}

	// The 54-byte table; what read skips is written as a plain version 1.0 head (no flags or dates).
	public byte[] toBytes()
	{
		ByteSink sink = new ByteSink(0);
		DataWriter w = new DataWriter(sink, 0);
		w.writeInt(0x00010000);
		w.writeInt(0x00010000);
		w.writeInt(checkSumAdjustment);
		w.writeInt(0x5F0F3CF5);
		w.writeShort(0);
		w.writeShort(unitsPerEm);
		w.write(new byte[16]);
		w.writeShort(xMin);
		w.writeShort(yMin);
		w.writeShort(xMax);
		w.writeShort(yMax);
		w.writeShort(macStyle);
		w.writeShort(0);
		w.writeShort(2);
		w.writeShort(indexToLocFormat);
		w.writeShort(0);
		return sink.toByteArray();
	}
}
