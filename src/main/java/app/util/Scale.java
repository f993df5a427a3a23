package app.util;

// a direction in 3D, such as a surface normal
public class Scale
{
	public double x;
	public double y;
	public double z;

	public Scale(double x, double y, double z)
	{
		this.x = x;
		this.y = y;
		this.z = z;
	}
}
