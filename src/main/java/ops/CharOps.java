package ops;

public final class CharOps
{
	// Unicode space, line and paragraph separators.
	public static boolean isSeparator(char c)
	{
		return Character.isSpaceChar(c);
	}
}
