package chart.xml;

// Text flow directions as CSS writing modes: 1 and 5 run top to bottom, right to left; 3 bottom to
// top; the others are horizontal.
public final class WritingModes
{
	public static String toCss(int mode)
	{
		switch (mode)
		{
			case 1:
			case 5:
				return "vertical-rl";
			case 3:
				return "vertical-lr";
			default:
				return "horizontal-tb";
		}
	}
}
