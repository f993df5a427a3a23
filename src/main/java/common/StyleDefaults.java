package common;

public final class StyleDefaults
{
	// default text size in points
	public static final int SIZE = 10;
}
