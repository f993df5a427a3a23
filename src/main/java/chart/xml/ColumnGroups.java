package chart.xml;

import java.util.ArrayList;

// The bands of parts a column set is split into, and the floats anchored to them.
public class ColumnGroups
{
	public int kind;
	public ArrayList anchors;
	public ArrayList<ArrayList> bands;

	public ColumnGroups(int kind)
	{
		this.kind = kind;
	}
}
