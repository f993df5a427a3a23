package chart.xml;

// Where the commented range with this id starts.
public final class AnnotationStart extends DocumentNode
{
	public int id;

	public AnnotationStart(RootNode root, int id)
	{
		super(root);
		this.id = id;
	}

	@Override
	public int getNodeType()
	{
		return 32;
	}
}
