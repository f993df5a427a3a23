package chart.xml;

// A node of the story tree: its owner, the container it is laid out in and its show state.
public abstract class TreeNode extends LinkTarget
{
	public TreeNode owner;
	public NodeState state = new NodeState();

	public NodeState getState()
	{
		return state;
	}
}
