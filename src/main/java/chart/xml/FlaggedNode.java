package chart.xml;

// A break or mark element carrying a flag (a boundary break when its type is 21577).
public class FlaggedNode extends ElementNode
{
	public boolean flagged;

	public boolean isFlagged()
	{
		return flagged;
	}
}
