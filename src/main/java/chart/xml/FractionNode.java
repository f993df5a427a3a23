package chart.xml;

// A fraction: style 0 stacked, 1 side by side, 2 stacked without a bar, 3 skewed.
public class FractionNode extends MathNode
{
	public int style;

	public int getFractionStyle()
	{
		return style;
	}
}
