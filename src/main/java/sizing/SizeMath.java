package sizing;

// Sizes packed in a long: the float bits of the width in the low half, of the height in the high half.
public final class SizeMath
{
	public static long pack( float width, float height )
	{
		return ( (long) Float.floatToRawIntBits( height ) << 32 ) | ( Float.floatToRawIntBits( width ) & 0xffffffffL );
	}

	public static float height( long size )
	{
		return Float.intBitsToFloat( (int) ( size >>> 32 ) );
	}
}
