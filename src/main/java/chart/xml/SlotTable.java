package chart.xml;

import java.util.ArrayList;

// The cells placed in a cell format, in order, each over its rows; frozen once closed.
public class SlotTable
{
	public ArrayList<LayoutCell> cells = new ArrayList<>();
	public int rows;
	public boolean frozen;

	public boolean isFrozen()
	{
		return frozen;
	}

	public void place(LayoutCell cell, Object style, int rows)
	{
		cell.style = style;
		cell.rows = rows;
		cells.add(cell);
		this.rows += rows;
	}

	public void close()
	{
		frozen = true;
	}
}
