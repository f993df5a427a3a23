/*
 * Holds a rectangle as position and size; getSize returns a new SizeF of just the width and
 * height.
 */
package common;

import android.util.SizeF;

public final class Bounds
{
	public float x;
	public float y;
	public float width;
	public float height;

	public Bounds(float x, float y, float width, float height)
	{
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	public final SizeF getSize()
	{
		return new SizeF(width, height);
	}
}
