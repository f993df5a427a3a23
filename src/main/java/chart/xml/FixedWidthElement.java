package chart.xml;

// An element whose characters all take one width (thousandths of a point).
public class FixedWidthElement extends ElementNode
{
	public int fixedWidth;

	public int getFixedWidth()
	{
		return fixedWidth;
	}
}
