package app.util;

// A bit field of the OS/2 table: the code-page ranges (range1, range2) or the Unicode ranges (range1..4).
public final class CodePageRange
{
	// OS/2 code-page bit -> Windows charset of that code page (ANSI, East European, Cyrillic, Greek, Turkish,
	// Hebrew, Arabic, Baltic, Vietnamese, Thai, Shift-JIS, GB2312, Hangul, Big5, Johab, Mac, Symbol)
	public static final IntByteMap charsets = new IntByteMap(
		new int[] { 1, 2, 4, 8, 16, 32, 64, 128, 256, 0x10000, 0x20000, 0x40000, 0x80000, 0x100000, 0x200000, 0x20000000, 0x80000000 },
		new byte[] { 0, (byte) 238, (byte) 204, (byte) 161, (byte) 162, (byte) 177, (byte) 178, (byte) 186, (byte) 163, (byte) 222,
			(byte) 128, (byte) 134, (byte) 129, (byte) 136, (byte) 130, 77, 2 });

	public int range1;
	public int range2;
	public int range3;
	public int range4;

	// code-page bit 31: symbol character set
	public boolean isSymbol()
	{
		return range1 < 0;
	}
}
