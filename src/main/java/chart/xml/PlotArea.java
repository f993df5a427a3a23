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

	// What a line group draws over its series: drop lines (slot 5) from every point to the
	// baseline and high-low lines (slot 7) across each category.
	public static void renderAll(LineChartGroup group, RenderContext plot, LayoutContext layoutCtx)
	{
		app.util.PartList lines = new app.util.PartList();
		if (Boolean.TRUE.equals(group.getProperties().get(5)))
			for (DataRow row : group.getRows())
				for (long point : plot.getPoints(row))
					lines.add(line(point, geometry.PointMath.pack(Float.intBitsToFloat((int) point), geometry.PointMath.getY(plot.getBaseline()))));
		addHighLowLines(group, plot, lines);
		if (!lines.items.isEmpty())
			layoutCtx.getCurrentGroup().add(lines);
	}

	// An area group draws its drop lines itself; over its series come the high-low lines (slot 7).
	public static void renderAll(AreaChartGroup group, RenderContext plot, LayoutContext layoutCtx)
	{
		app.util.PartList lines = new app.util.PartList();
		addHighLowLines(group, plot, lines);
		if (!lines.items.isEmpty())
			layoutCtx.getCurrentGroup().add(lines);
	}

	// A line from the highest to the lowest point of each category (points of equal x).
	public static void addHighLowLines(Range group, RenderContext plot, app.util.PartList lines)
	{
		if (!Boolean.TRUE.equals(group.getProperties().get(7)))
			return;
		java.util.TreeMap<Float, float[]> spans = new java.util.TreeMap<>();
		for (DataRow row : group.getRows())
			for (long point : plot.getPoints(row))
			{
				float x = Float.intBitsToFloat((int) point), y = geometry.PointMath.getY(point);
				float[] span = spans.computeIfAbsent(x, k -> new float[] {y, y});
				span[0] = Math.min(span[0], y);
				span[1] = Math.max(span[1], y);
			}
		for (java.util.Map.Entry<Float, float[]> e : spans.entrySet())
			if (e.getValue()[0] < e.getValue()[1])
				lines.add(line(geometry.PointMath.pack(e.getKey(), e.getValue()[0]), geometry.PointMath.pack(e.getKey(), e.getValue()[1])));
	}

	// a thin black line
	public static app.util.LayoutItem line(long start, long end)
	{
		app.util.LayoutItem item = app.util.LayoutItem.line(start, end);
		item.stroke = new app.util.Stroke(app.util.ColorValue.DEFAULT, 0.75f);
		return item;
	}
}
