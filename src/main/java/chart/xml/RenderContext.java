package chart.xml;

import app.util.Rectangle;

/**
 * What rendering and style rules run against.
 */
public class RenderContext
{
	public Context context;
	public Rectangle bounds;
	// EMUs per unit of the output (12700 a point)
	public int unit;
	public Object parent;
	// whether the shape lets what is under it show through
	public boolean transparent;

	public RenderContext()
	{
	}

	public RenderContext(Context context, Rectangle bounds, int unit, Object parent, boolean transparent)
	{
		this.context = context;
		this.bounds = bounds;
		this.unit = unit;
		this.parent = parent;
		this.transparent = transparent;
	}

	// As a chart group's plot: the category (x) and value (y) ranges drawn into bounds and the
	// value where the category axis crosses.
	public double minX, maxX, minY, maxY, crossesAt;

	public long toPoint(double x, double y)
	{
		return geometry.PointMath.pack((float) (bounds.x + (x - minX) / (maxX - minX) * bounds.width),
				(float) (bounds.bottom() - (y - minY) / (maxY - minY) * bounds.height));
	}

	// where the category axis crosses, at the plot's left edge
	public long getBaseline()
	{
		return toPoint(minX, crossesAt);
	}

	// The series' non-blank points in order, point i at category i + 1.
	public long[] getPoints(DataRow row)
	{
		app.util.LongList points = new app.util.LongList();
		for (int i = 0; i < row.points.size(); i++)
			if (!PointValue.isBlank(row.getPoint(i)))
				points.add(toPoint(i + 1, row.getPoint(i).value()));
		return points.toArray();
	}

	// The runs of getPoints between blank points as (start, length) pairs.
	public int[] getSegmentBreaks(DataRow row)
	{
		app.util.IntList breaks = new app.util.IntList();
		int start = 0, length = 0;
		for (int i = 0; i <= row.points.size(); i++)
		{
			if (i < row.points.size() && !PointValue.isBlank(row.getPoint(i)))
			{
				length++;
				continue;
			}
			if (length > 0)
			{
				breaks.add(start);
				breaks.add(length);
			}
			start += length;
			length = 0;
		}
		return java.util.Arrays.copyOf(breaks.values, breaks.size);
	}

	// As an effect renderer's context: the effects mode (0 draws them as shapes, 2 as raster
	// images) and the paint settings of its bitmaps.
	public int mode;
	public app.util.PaintSettings paintOptions = app.util.Painter.defaults;

	public int getMode()
	{
		return mode;
	}

	public ImageSaveOptions getOptions()
	{
		return context.getOptions();
	}

	// effects drawn on bitmaps of the parts rather than built from their outlines
	public boolean raster;

	// the theme's colours by scheme name, for theme colours of effects
	public java.util.Map<String, Integer> palette = new java.util.HashMap<>();

	public java.util.Map<String, Integer> getTheme()
	{
		return palette;
	}

	// pixels (96 dpi) per context unit
	public float getResolutionScale()
	{
		return 96.0F / 72.0F / unit;
	}

	// the context effects draw their bitmaps with
	public RenderContext getDrawTarget()
	{
		return this;
	}

	// the document node being drawn, and the output quality (0 draft)
	public Object element;
	public int quality;

	public int getQuality()
	{
		return quality;
	}
}
