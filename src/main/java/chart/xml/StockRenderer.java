/*
 * For each category, draws a line at x position p + 1 from the smallest to the largest non-missing
 * value across all series, in the default colour at the pen's width.
 */
package chart.xml;

// Draws a high-low line per category from the lowest to the highest of the series' values.
public class StockRenderer implements SeriesPainter
{
	public ChartGroup group;

	public StockRenderer(ChartGroup group)
	{
		this.group = group;
	}

	@Override
	public void paint(Plotter plotter, DrawContext draw)
	{
		for (int p = 0; p < group.getCategoryCount(); p++)
		{
			double low = Double.MAX_VALUE, high = -Double.MAX_VALUE;
			for (ChartSeries series : group.getSeries())
			{
				DataPoint value = series.getValues().get(p);
				if (!DataPoint.isMissing(value))
				{
					low = Math.min(low, value.toDouble());
					high = Math.max(high, value.toDouble());
				}
			}
			// When no series has a value, low stays above high, so the category is skipped.
			if (low > high)
				continue;
			common.PathShape line = common.PathShape.line(plotter.toPoint(p + 1, low), plotter.toPoint(p + 1, high));
			line.stroke = new app.util.Stroke(app.util.ColorValue.DEFAULT, draw.pen.width);
			draw.current().add(line);
		}
	}
}
