package chart.xml;

import geometry.PointMath;

public final class ChartUtil
{
	// The point at x on the line through start and end.
	public static long interpolate(long start, long end, float x)
	{
		float x0 = Float.intBitsToFloat((int) start), y0 = PointMath.getY(start);
		float x1 = Float.intBitsToFloat((int) end), y1 = PointMath.getY(end);
		return PointMath.pack(x, x1 == x0 ? y0 : y0 + (y1 - y0) * (x - x0) / (x1 - x0));
	}

	// Per category, the sum of the series' magnitudes (what percent stacking divides by).
	public static double[] totals(ChartGroup group)
	{
		double[] totals = new double[group.getCategoryCount()];
		for (ChartSeries series : group.getSeries())
			for (int p = 0; p < totals.length; p++)
			{
				DataPoint point = series.getValues().get(p);
				if (!DataPoint.isMissing(point))
					totals[p] += Math.abs(point.toDouble());
			}
		return totals;
	}

	// Fills the shape with the format's fill and strokes it with its line colour at the line style's
	// width; no fill or line, none drawn.
	public static void applyStyle(common.PathShape shape, ShapeFormat format, Object effects, LineStyle line, int flags)
	{
		if (format == null)
			return;
		if (format.getFill().a != 0)
			shape.fill = new app.util.BorderStyle(format.getFill());
		if (format.getLine().a == 0)
			return;
		shape.stroke = new app.util.Stroke(format.getLine(), (line != null ? line : new LineStyle(format)).width);
	}

	// A rotation near 90 or 270 degrees swaps a box's width and height.
	public static boolean isQuarterTurn(double degrees)
	{
		double d = (degrees % 180 + 180) % 180;
		return d >= 45 && d < 135;
	}
}
