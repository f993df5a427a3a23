package chart.xml;

import app.util.BorderStyle;
import app.util.ColorValue;
import app.util.LayoutItem;
import geometry.PointMath;

// Draws an area band in 3-D: the points move back to the series' depth slot (its front edge), the
// back edge lies one depth step further, and faces are filled in the series' colour at a
// brightness (percent).
public class SplineBuilder
{
	public RenderContext plot;
	public DataRow series;
	public LayoutContext layoutCtx;
	public int slot;
	// one depth step: depthPercent of a category's width, drawn up and right at 45 degrees
	public float depthX, depthY;

	public SplineBuilder(RenderContext plot, DataRow series, LayoutContext layoutCtx, int slot, int depthPercent)
	{
		this.plot = plot;
		this.series = series;
		this.layoutCtx = layoutCtx;
		this.slot = slot;
		float step = (float) (plot.bounds.width / Math.max(1.0, plot.maxX - plot.minX)) * depthPercent / 100f;
		depthX = step * 0.70710677f;
		depthY = -step * 0.70710677f;
	}

	public long shift(long point, int steps)
	{
		return PointMath.pack(Float.intBitsToFloat((int) point) + depthX * steps, PointMath.getY(point) + depthY * steps);
	}

	public long mapBaseline(long baseline)
	{
		return shift(baseline, slot);
	}

	// the front edge: the points at the series' slot
	public long[] getControlPoints(long[] points)
	{
		long[] front = new long[points.length];
		for (int i = 0; i < points.length; i++)
			front[i] = shift(points[i], slot);
		return front;
	}

	// the back edge, one step behind the front
	public long[] getTangents(long[] front)
	{
		long[] back = new long[front.length];
		for (int i = 0; i < front.length; i++)
			back[i] = shift(front[i], 1);
		return back;
	}

	// Brightness of the top face over each pair of neighbours: 100 when level, 50 when upright.
	public static float[] getWeights(long[] points)
	{
		float[] weights = new float[Math.max(0, points.length - 1)];
		for (int i = 0; i < weights.length; i++)
		{
			float dx = Float.intBitsToFloat((int) points[i + 1]) - Float.intBitsToFloat((int) points[i]);
			float length = PointMath.distance(points[i], points[i + 1]);
			weights[i] = length == 0 ? 100f : 50f + 50f * Math.abs(dx) / length;
		}
		return weights;
	}

	// A closed face in the series' format; its fill dimmed to brightness, outlined only if asked.
	public LayoutItem buildFigure(long[] points, boolean outlined, int style, float brightness)
	{
		LayoutItem face = LayoutItem.fromPoints(points, false, true);
		CellFormatHelper.computeValues(face, series.getFormat(0), layoutCtx.options.get(), style);
		if (face.fill instanceof BorderStyle && ((BorderStyle) face.fill).color != null)
		{
			ColorValue c = ((BorderStyle) face.fill).color;
			float f = Math.min(brightness, 100f) / 100f;
			face.fill = new BorderStyle(new ColorValue(c.a, Math.round(c.r * f), Math.round(c.g * f), Math.round(c.b * f)));
		}
		if (!outlined)
			face.border = null;
		return face;
	}
}
