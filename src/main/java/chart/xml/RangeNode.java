package chart.xml;

// A group made of other groups, depth levels deep.
public class RangeNode extends Range
{
	public int depth;

	public int getDepth()
	{
		return depth;
	}
}
