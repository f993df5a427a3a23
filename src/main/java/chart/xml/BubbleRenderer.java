package chart.xml;

import app.util.Bounds;

// Draws each point as a circle at its x and y whose area goes with its bubble size; the largest
// is a quarter of the plot's smaller side across.
public class BubbleRenderer implements SeriesPainter
{
	public ChartGroup group;

	public BubbleRenderer(ChartGroup group)
	{
		this.group = group;
	}

	@Override
	public void paint(Plotter plotter, DrawContext draw)
	{
		double max = 0;
		for (ChartSeries series : group.getSeries())
			for (int p = 0; p < series.getPointCount(); p++)
				max = Math.max(max, size(series, p));
		float largest = Math.min(plotter.area.width, plotter.area.height) / 4;
		for (ChartSeries series : group.getSeries())
			for (int p = 0; p < series.getPointCount() && max > 0; p++)
			{
				DataPoint x = series.getCategories().get(p), y = series.getValues().get(p);
				if (DataPoint.isMissing(x) || DataPoint.isMissing(y))
					continue;
				long center = plotter.toPoint(x.toDouble(), y.toDouble());
				float d = (float) (largest * Math.sqrt(size(series, p) / max));
				common.PathShape bubble = new common.PathShape();
				app.util.PathMarker circle = new app.util.PathMarker();
				circle.addArc(new app.util.ArcShape(new Bounds(Float.intBitsToFloat((int) center) - d / 2, geometry.PointMath.getY(center) - d / 2, d, d)));
				circle.closed = true;
				bubble.outline.figures.add(circle);
				bubble.stroke = new app.util.Stroke(app.util.ColorValue.DEFAULT, draw.pen.width);
				draw.current().add(bubble);
			}
	}

	static double size(ChartSeries series, int p)
	{
		return Math.abs(ErrorBars.amount(series.bubbleSizes, p));
	}
}
