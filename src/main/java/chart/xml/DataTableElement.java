package chart.xml;

import app.util.Bounds;

// The data table under the plot: a row per series of one line of 10 pt text.
public class DataTableElement extends ChartElement
{
	public PlotAreaDef plot;

	public DataTableElement(PlotAreaDef plot, DrawContext draw, Bounds area)
	{
		super(draw, area);
		this.plot = plot;
		int rows = 1;
		for (SeriesContainer chart : plot.model.charts)
			rows += chart.series.size();
		size = rows * ChartLayout.LINE;
		bounds.y = area.getBottom() - size;
		bounds.height = size;
	}
}
