package chart.xml;

// Lengths with a unit (pt, pc, in, cm, mm, px; none is points) in points; NaN when unreadable.
public final class Lengths
{
	public static final String[] UNITS = {"pt", "pc", "in", "cm", "mm", "px"};
	public static final double[] POINTS = {1, 12, 72, 72 / 2.54, 72 / 25.4, 0.75};

	public static double parse(String text)
	{
		if (text == null)
			return Double.NaN;
		String s = text.trim();
		double scale = 1;
		for (int i = 0; i < UNITS.length; i++)
			if (s.endsWith(UNITS[i]))
			{
				scale = POINTS[i];
				s = s.substring(0, s.length() - 2).trim();
				break;
			}
		try
		{
			return Double.parseDouble(s) * scale;
		}
		catch (NumberFormatException e)
		{
			return Double.NaN;
		}
	}
}
