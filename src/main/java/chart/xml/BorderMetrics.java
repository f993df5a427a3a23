package chart.xml;

// Border sizes: widths are kept in twips.
public final class BorderMetrics
{
	// the width in points
	public static float getWidth(Border border)
	{
		return border.getWidth() / 20f;
	}
}
