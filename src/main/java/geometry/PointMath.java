package geometry;

// Points packed in a long: the float bits of x in the low half, of y in the high half.
public final class PointMath
{
	public static long pack( float x, float y )
	{
		return ( (long) Float.floatToRawIntBits( y ) << 32 ) | ( Float.floatToRawIntBits( x ) & 0xffffffffL );
	}

	public static float getY( long point )
	{
		return Float.intBitsToFloat( (int) ( point >>> 32 ) );
	}

	// the point (x, y of point + dy)
	public static long offset( long point, float dy, float x )
	{
		return pack( x, getY( point ) + dy );
	}

	public static boolean isZero( long point )
	{
		return Float.intBitsToFloat( (int) point ) == 0f && getY( point ) == 0f;
	}

	// value - y * scale
	public static float subtractScaledY( long point, float scale, float value )
	{
		return value - getY( point ) * scale;
	}

	public static float distance( long a, long b )
	{
		return (float) Math.hypot( Float.intBitsToFloat( (int) a ) - Float.intBitsToFloat( (int) b ), getY( a ) - getY( b ) );
	}

	public static long center( app.util.Rectangle r )
	{
		return pack( r.x + r.width / 2f, r.y + r.height / 2f );
	}

	// top left, top right, bottom right, bottom left
	public static long[] corners( app.util.Rectangle r )
	{
		return app.font.FontUtils.rectCorners( r );
	}
}
