package chart.xml;

// A smart tag around its text: name, namespace and XML attributes.
public final class FactoidNode extends ContainerNode<DocumentNode>
{
	public String name;
	public String namespace;
	public AttributeSet attributes = new AttributeSet();

	public FactoidNode(RootNode root)
	{
		super(root);
	}

	@Override
	public int getNodeType()
	{
		return 31;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public void setNamespace(String namespace)
	{
		this.namespace = namespace;
	}
}
