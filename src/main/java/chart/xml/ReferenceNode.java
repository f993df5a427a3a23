package chart.xml;

// A reference by name to something elsewhere in the document.
public final class ReferenceNode extends DocumentNode
{
	public String name;

	public ReferenceNode(RootNode root, String name)
	{
		super(root);
		this.name = name;
	}

	@Override
	public int getNodeType()
	{
		return 27;
	}
}
