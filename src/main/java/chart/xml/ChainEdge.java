package chart.xml;

/**
 * A child of a chain: its type, how many indexes of its axis it spans, and the axis. A sentinel
 * edge ends a chain's children.
 */
public class ChainEdge extends LayoutNode
{
	public int span;
	public Axis axis;
	public boolean sentinel;

	public int edgeType()
	{
		return type;
	}

	public int span()
	{
		return span;
	}

	public Axis axis()
	{
		return axis;
	}

	public boolean isSentinel()
	{
		return sentinel;
	}
}
