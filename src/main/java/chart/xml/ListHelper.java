package chart.xml;

// A list definition as a container type: the format of its level's numbers.
public class ListHelper extends ContainerType
{
	public ListLevel level = new ListLevel();

	public static class ListLevel
	{
		public StyleBuilder format = new StyleBuilder();
	}

	public ListLevel getLevel()
	{
		return level;
	}

	// Marks the node shown (state 1) or not (0) in the current show step.
	public static void update(TreeNode node, int state)
	{
		node.state.shown = state != 0;
	}
}
