package sizing;

import geometry.PointMath;

// Sizes packed in a long like points (geometry.PointMath): the width in the low half, the height in the high half.
public final class SizeMath
{
	public static long pack( float width, float height )
	{
		return PointMath.pack( width, height );
	}

	public static float height( long size )
	{
		return PointMath.getY( size );
	}
}
