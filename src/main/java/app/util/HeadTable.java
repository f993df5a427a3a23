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
}
