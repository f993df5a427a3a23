package chart.xml;

import app.util.ItemList;

// A chart group of a chart document: types 7, 8, 9 and 12 are pies and doughnuts, 1, 3, 8, 11 and 14 are 3-D;
// a hidden group is one not enabled.
public class PlotGroup extends Range implements Cloneable
{
	public Document owner;
	public boolean overlapped;
	public boolean clustered;

	public boolean isCircular()
	{
		return type == 7 || type == 8 || type == 9 || type == 12;
	}

	public boolean is3D()
	{
		return type == 1 || type == 3 || type == 8 || type == 11 || type == 14;
	}

	// the category count: the most points a series has
	public int getDivisions()
	{
		int divisions = 0;
		for (DataRow row : rows)
			divisions = Math.max(divisions, row.points.getCount());
		return divisions;
	}

	public boolean isOverlapped()
	{
		return overlapped;
	}

	public boolean isClustered()
	{
		return clustered;
	}

	public boolean isHidden()
	{
		return !enabled;
	}

	public boolean hasData()
	{
		return getDivisions() > 0;
	}

	public ItemList<DataRow> getSeries()
	{
		return rows;
	}

	public PlotGroup copy()
	{
		try
		{
			return (PlotGroup) clone();
		}
		catch (CloneNotSupportedException e)
		{
			throw new IllegalStateException(e);
		}
	}
}
