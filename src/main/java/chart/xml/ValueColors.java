package chart.xml;

// Colours (ARGB) of the lowest, middle and highest values.
public final class ValueColors
{
	public int lowColor;
	public int midColor;
	public int highColor;
}
