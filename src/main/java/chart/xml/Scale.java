package chart.xml;

// The em of the math being laid out, the unit gaps are measured in.
public final class Scale
{
	public static float unit = 12f;

	public static float unit()
	{
		return unit;
	}
}
