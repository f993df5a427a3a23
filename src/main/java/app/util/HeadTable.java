package app.util;

// The font header table: 0 for 16-bit loca offsets (halved), 1 for 32-bit ones.
public class HeadTable
{
	public short indexToLocFormat;
}
