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

	// the context the shape's effects are drawn in: its effects mode and theme colours
	public RenderContext drawTarget;

	public RenderContext getEffect()
	{
		return drawTarget;
	}

	public java.util.Map<String, Integer> getColorContext()
	{
		return drawTarget.getTheme();
	}
}
