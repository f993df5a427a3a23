package chart.xml;

// Windows font charsets and their code pages.
public final class FontCharsets
{
	public static final int[] CHARSETS = {0, 2, 77, 128, 129, 130, 134, 136, 161, 162, 163, 177, 178, 186, 204, 222, 238, 255};
	public static final int[] CODE_PAGES = {1252, 42, 10000, 932, 949, 1361, 936, 950, 1253, 1254, 1258, 1255, 1256, 1257, 1251, 874, 1250, 437};

	// the code page of the charset; 0 (the system's) for others
	public static int getCharsetValue(int charset)
	{
		for (int i = 0; i < CHARSETS.length; i++)
			if (CHARSETS[i] == charset)
				return CODE_PAGES[i];
		return 0;
	}
}
