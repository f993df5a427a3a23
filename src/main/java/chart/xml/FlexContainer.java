package chart.xml;

// The container of a note: the note's id and the chain of list nodes it is listed in, from its own.
public class FlexContainer extends ContainerType
{
	public int noteId;
	public ListLink list;

	// the note's entry in its own list node, as that node's registry holds it now
	public void refresh()
	{
		list.entry = ((ListNode) list.node).getRegistry().find(null, noteId, false);
	}

	// the container edge (6 to 11) a chart axis next to it touches
	public int edge;
}
