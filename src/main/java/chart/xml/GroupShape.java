package chart.xml;

// A group of shapes.
public class GroupShape extends DrawingShape
{
	// As a group record: how deep it is nested (0 top level).
	public int depth;

	public GroupShape()
	{
		super(null);
	}

	public int getDepth()
	{
		return depth;
	}
}
