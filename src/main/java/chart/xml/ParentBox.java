package chart.xml;

// A box that widgets are stretched in: the lowest point they may reach.
public class ParentBox extends LayoutNode
{
	public int limit;
}
