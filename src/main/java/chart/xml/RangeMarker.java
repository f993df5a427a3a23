package chart.xml;

// Where a bookmark starts: its name and, in a table, its first and last column.
public final class RangeMarker extends DocumentNode
{
	public String name;
	public int start = -1;
	public int end = -1;

	public RangeMarker(RootNode root)
	{
		super(root);
	}

	@Override
	public int getNodeType()
	{
		return 29;
	}

	public void setText(String name)
	{
		this.name = name;
	}

	public void setStart(int start)
	{
		this.start = start;
	}

	public void setEnd(int end)
	{
		this.end = end;
	}
}
