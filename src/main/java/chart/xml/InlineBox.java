package chart.xml;

// An inline object's box on a line (its node a LineNode whose owner is the run link of the object).
public class InlineBox extends BlockElement
{
	public InlineBox(LineNode node)
	{
		super(node, node.left / 1000f, node.top / 1000f, node.width / 1000f, node.height / 1000f);
	}

	public void accept(LayoutVisitor visitor)
	{
		visitor.beginInline(this);
		for (LayoutBox line = node.firstChild; line != null; line = line.next)
			new TextLine((LineNode) line).accept(visitor);
		visitor.endInline(this);
	}
}
