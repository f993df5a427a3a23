/*
 * Holds a rectangle as a float corner and size. Right and bottom add the size to the corner, and
 * the corner and the size can each be packed into a long.
 */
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

	public Bounds()
	{
	}

	public Bounds( float x, float y, float width, float height )
	{
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	public float getRight()
	{
		return x + width;
	}

	public float getBottom()
	{
		return y + height;
	}

	public long topLeft()
	{
		return PointMath.pack( x, y );
	}

	public long size()
	{
		return SizeMath.pack( width, height );
	}
}
