package chart.xml;

import app.util.IntMap;
import app.util.ItemList;
import java.util.ArrayList;
import java.util.LinkedHashMap;

// The plot area: its chart groups, their axes (grouped by crossing pair) and a data table.
public final class PlotArea
{
	public ChartBody body;
	public ArrayList<SeriesContainer> charts = new ArrayList<>();
	public IntMap<AxisGroup> axisGroups = new IntMap<>();
	public LinkedHashMap<String, String> layout;
	public DataTable dataTable;
	public ShapeProperties shapeProperties;
	public LinkedHashMap<String, String> plotSurface;
	public ItemList<Extension> extensionList;
	public ItemList<Extension> regionExtensionList;

	public PlotArea(ChartBody body)
	{
		this.body = body;
	}

	public final void addChart(SeriesContainer chart)
	{
		charts.add(chart);
	}

	// The first chart group, null before any.
	public final SeriesContainer getPrimaryChart()
	{
		return charts.isEmpty() ? null : charts.get(0);
	}

	// An axis joins the group of the pair it crosses in; the group goes to the chart listing its id.
	public final void addAxis(ChartAxis axis)
	{
		int key = Math.min(axis.id, axis.crossAxisId);
		AxisGroup group = axisGroups.get(key);
		if (group == null)
		{
			group = new AxisGroup();
			axisGroups.put(key, group);
		}
		group.axes.add(axis);
		if (group.chart != null)
			group.chart.axes.add(axis);
		else
			for (SeriesContainer chart : charts)
				if (chart.axisIds.contains(axis.id))
				{
					group.setChart(chart);
					break;
				}
	}

	public final ShapeProperties getShapeProperties()
	{
		if (shapeProperties == null)
			shapeProperties = new ShapeProperties();
		return shapeProperties;
	}
}
