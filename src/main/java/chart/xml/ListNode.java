package chart.xml;

// A list of boxes: a section of the layout, a cell, a slot or a line.
public class ListNode extends LayoutNode
{
	// As a numbered list: its type, the notes it holds and its link in a note's chain of lists.
	public ListType listType;
	public NoteEntry registry = new NoteEntry();
	public ListLink link;

	public NoteEntry getRegistry()
	{
		return registry;
	}
}
