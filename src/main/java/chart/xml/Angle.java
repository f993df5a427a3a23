package chart.xml;

/**
 * An angle in 60000ths of a degree.
 */
public class Angle
{
	public double value;

	public Angle(double value)
	{
		this.value = value;
	}

	public double degrees()
	{
		return value / 60000.0;
	}

	public static Angle ofDegrees(double degrees)
	{
		return new Angle(degrees * 60000.0);
	}
}
