package calc;

public final class Units
{
	// Points to EMUs, 12700 to the point, rounded.
	public static int toEmu(double points)
	{
		return (int) Math.round(points * 12700);
	}

	public static double toPoints(double emus)
	{
		return emus / 12700;
	}
}
