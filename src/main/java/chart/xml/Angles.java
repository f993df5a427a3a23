package chart.xml;

public final class Angles
{
	// Degrees to the 60000ths of a degree drawing angles are stored in.
	public static int toAngle(double degrees)
	{
		return (int) Math.round(degrees * 60000.0);
	}
}
