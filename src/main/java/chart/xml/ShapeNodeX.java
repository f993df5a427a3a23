package chart.xml;

// The shape inside a frame; it holds the text.
public final class ShapeNodeX extends ContainerNode<DocumentNode>
{
	public ShapeNodeX(RootNode root)
	{
		super(root);
	}

	@Override
	public final int getNodeType()
	{
		return 5;
	}
}
