package chart.xml;

// A cached point: a number, or text when the cache holds strings.
public class PointValue
{
	public int index;
	public double number = Double.NaN;
	public String text;

	public static boolean isBlank(PointValue point)
	{
		return point == null || point.text == null && Double.isNaN(point.number);
	}

	public final double value()
	{
		return number;
	}
}
