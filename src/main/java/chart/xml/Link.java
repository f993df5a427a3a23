package chart.xml;

// A link to a part (content); a proxy link only passes on to its target.
public class Link extends BaseNode
{
	public boolean proxy;
	public TreeNode target;

	public boolean isProxy()
	{
		return proxy;
	}

	public TreeNode getTarget()
	{
		return target;
	}
}
