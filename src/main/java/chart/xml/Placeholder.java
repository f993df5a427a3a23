package chart.xml;

// A building block with the text shown until content is entered.
public final class Placeholder extends TypedNode
{
	public int subtype;
	public int flags;
	public String key;
	public String name;
	public String category;

	public Placeholder(RootNode root)
	{
		super(root);
	}

	@Override
	public final int getNodeType()
	{
		return 1;
	}
}
