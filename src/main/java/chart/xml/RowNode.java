package chart.xml;

// A row of an anchored box; its boxes are wrappers of widget groups.
public class RowNode extends LayoutNode
{
	public RowOwner owner = new RowOwner();

	public RowOwner getOwner()
	{
		return owner;
	}
}
