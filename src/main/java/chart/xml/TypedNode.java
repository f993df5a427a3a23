package chart.xml;

// A container with a type value of its own.
public abstract class TypedNode extends ContainerNode<DocumentNode>
{
	public int type;

	public TypedNode(RootNode root)
	{
		super(root);
	}
}
