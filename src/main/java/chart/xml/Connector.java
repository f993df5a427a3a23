package chart.xml;

import java.util.ArrayList;

// Joins a source cell of a pair's primary to a target cell of its secondary, over span rows.
public class Connector
{
	public int span = 1;
	public LayoutCell source = new LayoutCell();
	public LayoutCell slot = new LayoutCell();
	public LayoutCell target = new LayoutCell();
	public Object sourceStyle;
	public Object targetStyle;
	public int level;
	public boolean forced;
	public boolean active = true;
	public boolean detached;
	public ArrayList<Note> notes = new ArrayList<>();

	public int span()
	{
		return span;
	}

	public LayoutCell sourceCell()
	{
		return source;
	}

	public LayoutCell sourceSlot()
	{
		return slot;
	}

	public LayoutCell targetCell()
	{
		return target;
	}

	public boolean isActive()
	{
		return active;
	}

	public boolean isForced()
	{
		return forced;
	}
}
