package chart.xml;

// A layout element for one node of a line, drawn in the line's context.
public class NodeLayout extends LayoutElement
{
	public NodeLayout(LayoutNode node, LayoutContext context)
	{
		super(node);
		this.context = context;
	}
}
