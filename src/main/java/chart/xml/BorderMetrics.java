package chart.xml;

// Border sizes: widths are kept in thousandths of a point.
public final class BorderMetrics
{
	// the width in points
	public static float getWidth(Border border)
	{
		return border.getWidth() / 1000f;
	}
}
