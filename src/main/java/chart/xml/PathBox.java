package chart.xml;

// A frame whose content is drawn offset to its place; ends with endFrame.
public class PathBox extends BlockElement
{
	public PathBox(LayoutBox node, float x, float y, float width, float height)
	{
		super(node, x, y, width, height);
	}

	public void accept(LayoutVisitor visitor)
	{
		visitor.visitPath(this);
		for (LayoutBox child = node.firstChild; child != null; child = child.next)
			new BlockBox(child, 0f, 0f, child.getWidth() / 1000f, child.height / 1000f).accept(visitor);
		visitor.endFrame();
	}
}
