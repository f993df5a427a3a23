package chart.xml;

// A story laid out in a table (node type 16): its lines are its children, its format (data, a
// TableFormat) and the floats laid out in it.
public class TableNode extends LayoutNode implements BlockContainer
{
	public Object data;
	public FloatList floats = new FloatList();

	public TableNode()
	{
		type = 16;
	}

	public FloatList getFloatList()
	{
		return floats;
	}

	public LayoutNode getNodeAfter(LayoutNode child)
	{
		return child.next;
	}
}
