package util;

public final class Chars
{
	// The float in the high 32 bits of a packed point: its y.
	public static float highFloat( long packed )
	{
		return Float.intBitsToFloat( (int) ( packed >>> 32 ) );
	}

	public static boolean isHighSurrogate( char c )
	{
		return Character.isHighSurrogate( c );
	}

	public static boolean isLowSurrogate( char c )
	{
		return Character.isLowSurrogate( c );
	}

	public static int toCodePoint( char high, char low )
	{
		return Character.toCodePoint( high, low );
	}

	public static boolean isSupplementary( int codePoint )
	{
		return Character.isSupplementaryCodePoint( codePoint );
	}
}
