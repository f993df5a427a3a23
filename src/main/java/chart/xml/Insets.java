package chart.xml;

// The room kept on each side of a node.
public class Insets extends LayoutRect
{
	public int getTop()
	{
		return top;
	}
}
