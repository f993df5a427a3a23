package chart.xml;

// A node placed at a set position (node type 8); data is its PositionData.
public class PositionedNode extends LayoutNode
{
	public Object data;

	public PositionedNode()
	{
		type = 8;
	}

	// its position keeps insets round it
	public boolean hasInset()
	{
		return data instanceof PositionData && ((PositionData) data).value instanceof Insets;
	}
}
