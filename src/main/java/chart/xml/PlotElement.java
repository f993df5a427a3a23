package chart.xml;

import app.util.Bounds;

// The plot area as drawn: the box the axes leave (inner) and the groups' series painted into it,
// with their error bars.
public class PlotElement extends ChartElement
{
	public PlotAreaDef definition;
	public Bounds inner;

	public PlotElement(PlotAreaDef definition, DrawContext draw, Bounds area)
	{
		super(draw, area);
		this.definition = definition;
		inner = area;
	}

	public Bounds getOuter()
	{
		return new Bounds(0, 0, inner.width, inner.height);
	}

	// Paints every group with a painter into a group added to the current one.
	public common.Group build()
	{
		draw.current().add(group);
		draw.stack.push(group);
		for (ChartGroup chartGroup : draw.chart.getGroups())
			if (chartGroup.painter != null)
			{
				Plotter plotter = new Plotter(chartGroup, inner);
				chartGroup.painter.paint(plotter, draw);
				if (chartGroup instanceof AxisPair)
					new ContentWrapper(chartGroup).renderErrorBars(plotter, draw);
			}
		draw.pop();
		return group;
	}
}
