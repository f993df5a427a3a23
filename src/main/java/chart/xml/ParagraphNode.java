package chart.xml;

// A paragraph: its runs, characters, fields and markers, and its formatting.
public final class ParagraphNode extends ContainerNode<DocumentNode>
{
	public AttributeMap properties = new AttributeMap();

	public ParagraphNode(RootNode root)
	{
		super(root);
	}

	@Override
	public int getNodeType()
	{
		return 8;
	}
}
