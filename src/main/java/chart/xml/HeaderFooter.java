package chart.xml;

// A header or footer story: kind 0-5 as DocumentBuilder.select numbers them.
public final class HeaderFooter extends ContainerNode<DocumentNode>
{
	public int kind;

	public HeaderFooter(RootNode root, int kind)
	{
		super(root);
		this.kind = kind;
	}

	@Override
	public int getNodeType()
	{
		return 4;
	}
}
