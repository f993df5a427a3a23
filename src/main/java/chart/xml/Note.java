package chart.xml;

// A note on a connector: its source cell and, for a linked note, a target cell made from it.
public class Note
{
	public boolean linked;
	public LayoutCell source = new LayoutCell();
	public NoteCell targetCell;

	public boolean isLinked()
	{
		return linked;
	}

	public LayoutCell sourceCell()
	{
		return source;
	}

	public void createTarget()
	{
		targetCell = new NoteCell(this);
	}
}
