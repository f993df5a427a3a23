package chart.xml;

import geometry.PointMath;

// Draws each series as a closed line around the plot centre: a spoke per category, clockwise from
// the top, the value's share of the largest value as the distance out.
public class RadarRenderer implements SeriesPainter
{
	public ChartGroup group;

	public RadarRenderer(ChartGroup group)
	{
		this.group = group;
	}

	@Override
	public void paint(Plotter plotter, DrawContext draw)
	{
		app.util.Bounds area = plotter.area;
		float radius = Math.min(area.width, area.height) / 2;
		float cx = area.x + area.width / 2, cy = area.y + area.height / 2;
		double max = Math.max(Math.abs(plotter.yMax), Math.abs(plotter.yMin));
		int spokes = plotter.categories;
		for (ChartSeries series : group.getSeries())
		{
			long[] points = new long[series.getPointCount()];
			int n = 0;
			for (int p = 0; p < points.length; p++)
			{
				DataPoint value = series.getValues().get(p);
				if (DataPoint.isMissing(value))
					continue;
				double angle = 2 * Math.PI * p / spokes, r = radius * Math.abs(value.toDouble()) / max;
				points[n++] = PointMath.pack(cx + (float) (r * Math.sin(angle)), cy - (float) (r * Math.cos(angle)));
			}
			if (n < 2)
				continue;
			common.PathShape shape = new common.PathShape();
			shape.outline.figures.add(app.util.PathMarker.fromPoints(java.util.Arrays.copyOf(points, n), false, true));
			shape.stroke = new app.util.Stroke(app.util.ColorValue.DEFAULT, draw.pen.width);
			draw.current().add(shape);
		}
	}
}
