package app.util;

// A group of marked content: its mark (a kind bit) and what the mark carries (a clip region).
public class MarkedItem extends PartList
{
	public int mark;
	public Object content;

	public MarkedItem(int mark)
	{
		this.mark = mark;
	}
}
