package chart.xml;

import app.util.Bounds;
import geometry.PointMath;

// Maps a chart group's values into the plot box. Categories stand at 1..n in bands of equal width
// unless the group plots x values (scatter, bubble); values run from the lowest to the highest
// (0 included). Orientation 1 puts values up the box, 0 (horizontal bars) along it.
public class Plotter
{
	public Bounds area;
	public double xMin, xMax, yMin, yMax;
	public int orientation = 1;
	public int categories;

	public Plotter(ChartGroup group, Bounds area)
	{
		this.area = area;
		categories = Math.max(1, group.getCategoryCount());
		boolean xValues = group.getChartType() == 6 || group.getChartType() == 12;
		xMin = xValues ? Double.MAX_VALUE : 0.5;
		xMax = xValues ? -Double.MAX_VALUE : categories + 0.5;
		for (ChartSeries series : group.getSeries())
			for (int p = 0; p < series.getPointCount(); p++)
			{
				DataPoint y = series.getValues().get(p);
				if (!DataPoint.isMissing(y))
				{
					yMin = Math.min(yMin, y.toDouble());
					yMax = Math.max(yMax, y.toDouble());
				}
				DataPoint x = series.getCategories().get(p);
				if (xValues && !DataPoint.isMissing(x))
				{
					xMin = Math.min(xMin, x.toDouble());
					xMax = Math.max(xMax, x.toDouble());
				}
			}
		if (xMin >= xMax)
		{
			xMin = xMin > xMax ? 0 : Math.min(xMin, 0);
			xMax = Math.max(xMax, 0);
			if (xMin == xMax)
				xMax = xMin + 1;
		}
		if (yMin == yMax)
			yMax = yMin + 1;
		if (group instanceof ColumnGroup && ((ColumnGroup) group).getDirection() == 0)
			orientation = 0;
	}

	public int getOrientation()
	{
		return orientation;
	}

	public long toPoint(double x, double y)
	{
		float fx = (float) ((x - xMin) / (xMax - xMin)), fy = (float) ((y - yMin) / (yMax - yMin));
		if (orientation == 0)
			return PointMath.pack(area.x + fy * area.width, area.y + fx * area.height);
		return PointMath.pack(area.x + fx * area.width, area.getBottom() - fy * area.height);
	}

	// The width of one bar when count bars share a category band: the band holds the bars less
	// their overlap plus the gap (both percent of a bar).
	public float getBandWidth(int count, int gapWidth, int overlap)
	{
		float band = (orientation == 0 ? area.height : area.width) / categories;
		return band / (count - (count - 1) * overlap / 100f + gapWidth / 100f);
	}
}
