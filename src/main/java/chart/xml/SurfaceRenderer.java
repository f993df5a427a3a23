package chart.xml;

// Draws a surface seen from the front: each series as a line across the categories.
public class SurfaceRenderer extends SeriesRenderer
{
	public SurfaceRenderer(ChartGroup group)
	{
		super(group, 2);
	}
}
