/*
 * Paints each series of a group as a closed area. Two baseline points, below the last and then the
 * first point, close the outline, and the shape goes to the current layer as a stroked path.
 */
package chart.xml;

// Draws each series as an outline closed down to the zero line.
public class AreaRenderer implements SeriesPainter
{
	public ChartGroup group;

	public AreaRenderer(ChartGroup group)
	{
		this.group = group;
	}

	@Override
	public void paint(Plotter plotter, DrawContext draw)
	{
		for (ChartSeries series : group.getSeries())
		{
			long[] points = SeriesRenderer.points(plotter, series, false);
			// Fewer than two points cannot enclose an area.
			if (points.length < 2)
				continue;
			long[] closed = java.util.Arrays.copyOf(points, points.length + 2);
			float base = geometry.PointMath.getY(plotter.toPoint(1, 0));
			// Casting the packed long to int keeps its low 32 bits, the float bits of x.
			closed[points.length] = geometry.PointMath.pack(Float.intBitsToFloat((int) points[points.length - 1]), base);
			closed[points.length + 1] = geometry.PointMath.pack(Float.intBitsToFloat((int) points[0]), base);
			common.PathShape area = new common.PathShape();
			area.outline.figures.add(app.util.PathMarker.fromPoints(closed, false, true));
			area.stroke = new app.util.Stroke(app.util.ColorValue.DEFAULT, draw.pen.width);
			draw.current().add(area);
		}
	}
}
