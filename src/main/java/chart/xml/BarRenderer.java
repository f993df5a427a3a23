package chart.xml;

import app.util.Bounds;

// Draws each point as a bar from zero to its value, the series of a category side by side; stacked
// values are running sums, so a stacked bar starts where the one before it on its side of zero ends.
public class BarRenderer implements SeriesPainter
{
	public ChartGroup group;

	public BarRenderer(ChartGroup group)
	{
		this.group = group;
	}

	// Where bar index starts past the cluster start that calc.Gaps.center gives for bars without
	// overlap: each bar moves on by its width less the overlap, and the cluster stays centred.
	public static float offset(float barWidth, int count, int index, int overlap, int seriesCount)
	{
		float step = barWidth * (1 - overlap / 100f);
		return index * step + (count - 1) * (barWidth - step) / 2;
	}

	@Override
	public void paint(Plotter plotter, DrawContext draw)
	{
		ColumnGroup bars = (ColumnGroup) group;
		int count = bars.isStacked() ? 1 : bars.getSeries().getCount();
		float width = plotter.getBandWidth(count, bars.getGapWidth(), bars.getOverlap());
		float start = calc.Gaps.center(count, width, width, 2.0F);
		for (int i = 0; i < bars.getSeries().getCount(); i++)
		{
			ChartSeries series = bars.getSeries().get(i);
			float shift = start + (bars.isStacked() ? 0 : offset(width, count, i, bars.getOverlap(), count)) - width / 2;
			for (int p = 0; p < series.getPointCount(); p++)
			{
				DataPoint y = series.getValues().get(p);
				if (DataPoint.isMissing(y))
					continue;
				long top = plotter.toPoint(p + 1, y.toDouble()), base = plotter.toPoint(p + 1, stackBase(bars, i, p, y.toDouble()));
				float x0 = Float.intBitsToFloat((int) top), y0 = geometry.PointMath.getY(top), y1 = geometry.PointMath.getY(base);
				Bounds box = plotter.getOrientation() == 0
						? new Bounds(Math.min(Float.intBitsToFloat((int) base), x0), y0 + shift, Math.abs(x0 - Float.intBitsToFloat((int) base)), width)
						: new Bounds(x0 + shift, Math.min(y0, y1), width, Math.abs(y1 - y0));
				common.PathShape bar = common.PathShape.fromRect(box);
				bar.stroke = new app.util.Stroke(app.util.ColorValue.DEFAULT, draw.pen.width);
				draw.current().add(bar);
			}
		}
	}

	static double stackBase(ColumnGroup bars, int series, int p, double value)
	{
		if (!bars.isStacked())
			return 0;
		for (int i = series - 1; i >= 0; i--)
		{
			DataPoint below = bars.getSeries().get(i).getValues().get(p);
			if (!DataPoint.isMissing(below) && below.toDouble() * value > 0)
				return below.toDouble();
		}
		return 0;
	}
}
