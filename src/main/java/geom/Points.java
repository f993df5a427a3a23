package geom;

public final class Points
{
	// Unicode format characters (category Cf), e.g. bidi marks and zero-width joiners.
	public static boolean isFormatChar(char c)
	{
		return Character.getType(c) == Character.FORMAT;
	}
}
