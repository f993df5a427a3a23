package app.util;

// Moves the one-byte codes of a symbol font into the private use area where its cmap has them.
public final class CharMapper
{
	public static char map(char c)
	{
		return c >= 0x20 && c <= 0xFF ? (char)(0xF000 | c) : c;
	}
}
