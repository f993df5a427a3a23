package chart.xml;

// Where the commented range with this id ends.
public final class AnnotationEnd extends DocumentNode
{
	public int id;

	public AnnotationEnd(RootNode root, int id)
	{
		super(root);
		this.id = id;
	}

	@Override
	public int getNodeType()
	{
		return 33;
	}
}
