package chart.xml;

import java.util.ArrayList;

// The table being read: the cell edges of the row definition, the row's state and the table properties.
public final class TableState
{
	public boolean closed;
	public boolean inTable;
	public int count;
	public ArrayList<Integer> edges = new ArrayList<>();
	public Object rowState = new RowState();
	public AttributeMap properties = new AttributeMap();

	public boolean isClosed()
	{
		return closed;
	}

	public void setClosed(boolean closed)
	{
		this.closed = closed;
	}

	// the cells the row definition declares
	public int getPendingCount()
	{
		return edges.size();
	}

	public AttributeMap getProperties()
	{
		return properties;
	}
}
