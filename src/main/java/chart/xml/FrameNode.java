/*
 * A node built on a root node, reporting node type 3.
 */
package chart.xml;

public final class FrameNode extends TypedNode
{
	public FrameNode(RootNode root)
	{
		super(root);
	}

	@Override
	public final int getNodeType()
	{
		return 3;
	}
}
