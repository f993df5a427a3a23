package chart.xml;

// A field: its instruction (code) and its result as children.
public abstract class FieldElement extends ContainerNode<DocumentNode>
{
	public String code = "";
	public AttributeMap properties;
	public byte[] data;

	public FieldElement(RootNode root)
	{
		super(root);
	}

	@Override
	public int getNodeType()
	{
		return 9;
	}

	public boolean hasProperties()
	{
		return properties != null;
	}
}
