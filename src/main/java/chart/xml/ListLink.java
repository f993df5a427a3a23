package chart.xml;

// A link of a note's chain of list nodes: the node, the item listed there, the note's entry and the next link.
public class ListLink
{
	public LayoutNode node;
	public TreeNode item;
	public Object entry;
	public ListLink next;
}
