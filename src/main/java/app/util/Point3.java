package app.util;

public class Point3
{
	public double x;
	public double y;
	public double z;
	public int kind;

	public Point3(double x, double y, double z)
	{
		this.x = x;
		this.y = y;
		this.z = z;
	}

	// At the origin; kind 2 is a point or vector read from DrawingML.
	public Point3(int kind)
	{
		this.kind = kind;
	}
}
