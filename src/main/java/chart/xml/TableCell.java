package chart.xml;

// A table cell; its children are paragraphs.
public final class TableCell extends ContainerNode<DocumentNode>
{
	public TableCell(RootNode root)
	{
		super(root);
	}

	@Override
	public int getNodeType()
	{
		return 7;
	}

	// Inline content goes at the end of the cell's last paragraph.
	public void append(DocumentNode node)
	{
		ContainerNode<DocumentNode> target = lastChild instanceof ParagraphNode ? (ParagraphNode) lastChild : this;
		target.attach(node, target.lastChild);
	}
}
