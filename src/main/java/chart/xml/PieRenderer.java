/*
 * paint adds up the absolute values of the first series' present points and fits a square, as
 * large as fits, centred in the plot area. It then adds one closed path shape per present point to
 * the draw context's current group, with each wedge's sweep in proportion to its share.
 */
package chart.xml;

import app.util.Bounds;
import app.util.PathMarker;
import geometry.PointMath;

// Draws the first series as wedges of a circle filling the plot box, clockwise from the top.
public class PieRenderer implements SeriesPainter
{
	public ChartGroup group;

	public PieRenderer(ChartGroup group)
	{
		this.group = group;
	}

	@Override
	public void paint(Plotter plotter, DrawContext draw)
	{
		if (group.getSeries().isEmpty())
			return;
		ChartSeries series = group.getSeries().get(0);
		double total = 0;
		// Missing points are skipped, and negative values count by their size.
		for (int p = 0; p < series.getPointCount(); p++)
			if (!DataPoint.isMissing(series.getValues().get(p)))
				total += Math.abs(series.getValues().get(p).toDouble());
		Bounds area = plotter.area;
		float d = Math.min(area.width, area.height);
		Bounds circle = new Bounds(area.x + (area.width - d) / 2, area.y + (area.height - d) / 2, d, d);
		long center = PointMath.pack(circle.x + d / 2, circle.y + d / 2);
		double angle = 270;
		// A zero total draws nothing, which also keeps the division below safe.
		for (int p = 0; p < series.getPointCount() && total > 0; p++)
		{
			DataPoint value = series.getValues().get(p);
			if (DataPoint.isMissing(value))
				continue;
			// For values 1 and 3 the total is 4, so the sweeps are 90 and 270.
			double sweep = Math.abs(value.toDouble()) / total * 360;
			PathMarker wedge = new PathMarker();
			wedge.addArc(new app.util.ArcShape(circle, angle, sweep));
			// The segment at the centre goes ahead of the arc, so the closed figure runs back
			// through the centre.
			wedge.segments.add(0, PathMarker.line(center, center).segments.get(0));
			wedge.closed = true;
			common.PathShape shape = new common.PathShape();
			shape.outline.figures.add(wedge);
			shape.stroke = new app.util.Stroke(app.util.ColorValue.DEFAULT, draw.pen.width);
			draw.current().add(shape);
			angle += sweep;
		}
	}
}
