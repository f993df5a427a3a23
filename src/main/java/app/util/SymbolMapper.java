package app.util;

// Maps a bullet character of the Symbol and Wingdings fonts to its Unicode form.
public final class SymbolMapper
{
	public static final char[] FROM = { 0xB7, 0xA7, 0xD8, 0xFC, 0x76, 0x6E, 0x71 };
	public static final char[] TO = { '\u2022', '\u25AA', '\u27A2', '\u2714', '\u2756', '\u25A0', '\u274F' };

	public static char map(char c)
	{
		for (int i = 0; i < FROM.length; i++)
			if (FROM[i] == c)
				return TO[i];
		return c;
	}
}
