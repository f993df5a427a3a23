package chart.xml;

// A block (paragraph part) of a page: the visitor is told its start, its lines and its end.
public class BlockBox extends BlockElement
{
	public BlockBox(LayoutBox node, float x, float y, float width, float height)
	{
		super(node, x, y, width, height);
	}

	public void accept(LayoutVisitor visitor)
	{
		visitor.beginBlock(this);
		for (LayoutBox line = node.firstChild; line != null; line = line.next)
			new LineLayout((LayoutNode) line).accept(visitor);
		visitor.endBlock(this);
	}
}
