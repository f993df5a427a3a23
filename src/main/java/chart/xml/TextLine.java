package chart.xml;

// A line of an inline object's text: its node's place on the line (thousandths of a point) in points.
public class TextLine extends BlockElement
{
	public TextLine(LineNode node)
	{
		this(node, (byte) 0);
	}

	public TextLine(LineNode node, byte mode)
	{
		super(node, node.left / 1000f, node.getTop() / 1000f, node.width / 1000f, node.getHeight() / 1000f);
	}

	public void accept(LayoutVisitor visitor)
	{
		visitor.renderInlineText(this);
		visitor.visitContent(node.firstChild, null);
		visitor.renderTextRun(this);
	}
}
