package chart.xml;

// An element whose characters all take one width (thousandths of a point; ElementNode.fixedWidth).
public class FixedWidthElement extends ElementNode
{
	public int getFixedWidth()
	{
		return fixedWidth;
	}
}
