package app.util;

import geometry.PointMath;
import sizing.SizeMath;

// Rectangle: top-left corner and size.
public class Bounds
{
	public float x;
	public float y;
	public float width;
	public float height;

	public long topLeft()
	{
		return PointMath.pack( x, y );
	}

	public long size()
	{
		return SizeMath.pack( width, height );
	}
}
