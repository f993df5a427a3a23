package chart.xml;

import geometry.PointMath;

// A component's placement: location, size, origin and offset, scale (of a group's children) and rotation.
public class Metrics
{
	public float x, y;
	public float cx, cy;
	public float originX, originY;
	public double offsetX, offsetY;
	public double scaleX = 1, scaleY = 1;
	public Angle rotation = new Angle(0);

	public float width()
	{
		return cx;
	}

	public float height()
	{
		return cy;
	}

	public long getSize()
	{
		return PointMath.pack(cx, cy);
	}

	public long getOrigin()
	{
		return PointMath.pack(originX, originY);
	}

	public long getLocation()
	{
		return PointMath.pack(x, y);
	}
}
