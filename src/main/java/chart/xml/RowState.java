package chart.xml;

// The row being read.
public final class RowState
{
	public int rowCount;
	public TableRow row;
	public boolean ended;
	public boolean last;
}
