package chart.xml;

// Draws each series as a line through its points: mode 0 at their x values, else at their
// category positions.
public class SeriesRenderer implements SeriesPainter
{
	public ChartGroup group;
	public int mode;

	public SeriesRenderer(ChartGroup group, int mode)
	{
		this.group = group;
		this.mode = mode;
	}

	@Override
	public void paint(Plotter plotter, DrawContext draw)
	{
		for (ChartSeries series : group.getSeries())
		{
			long[] points = points(plotter, series, mode == 0);
			if (points.length < 2)
				continue;
			common.PathShape line = new common.PathShape();
			line.outline.figures.add(app.util.PathMarker.fromPoints(points, false, false));
			line.stroke = new app.util.Stroke(app.util.ColorValue.DEFAULT, draw.pen.width);
			draw.current().add(line);
		}
	}

	// The series' points in the plot, missing ones left out.
	static long[] points(Plotter plotter, ChartSeries series, boolean xValues)
	{
		app.util.LongList points = new app.util.LongList();
		for (int p = 0; p < series.getPointCount(); p++)
		{
			DataPoint y = series.getValues().get(p);
			DataPoint x = xValues ? series.getCategories().get(p) : null;
			if (!DataPoint.isMissing(y) && (!xValues || !DataPoint.isMissing(x)))
				points.add(plotter.toPoint(xValues ? x.toDouble() : p + 1, y.toDouble()));
		}
		return points.toArray();
	}
}
