/*
 * A mutable pair of float coordinates with getters.
 */
package app.util;

public class Point
{
	public float x;
	public float y;

	public Point( float x, float y )
	{
		this.x = x;
		this.y = y;
	}

	public float getX()
	{
		return x;
	}

	public float getY()
	{
		return y;
	}
}
