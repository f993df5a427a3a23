/*
 * Holds one error-bar setting of a chart series and works out where each bar ends. load reads the
 * series' categories or values by direction, then takes the mean and sample deviation of the
 * points that are present. It then fills plusValues and minusValues by point index. getBaseValue
 * runs load first when it has not yet run, and the lazy getters give callers a non-null source or
 * shape properties.
 */
package chart.xml;

import app.util.ItemList;

public final class ErrorBars
{
	public ChartSeries series;
	public int type;
	public int direction;
	public int valueType;
	public boolean noEndCap;
	public double value;
	public DataSource plus;
	public DataSource minus;
	public ShapeProperties shapeProperties;
	public ItemList<Extension> extensions;
	// where each bar ends, by point index, and the mean standard-deviation bars stand about
	public PointValues plusValues;
	public PointValues minusValues;
	public double mean;

	public final DataSource plusData()
	{
		if (plus == null)
			plus = new DataSource();
		return plus;
	}

	public final DataSource minusData()
	{
		if (minus == null)
			minus = new DataSource();
		return minus;
	}

	public final ShapeProperties shapeProperties()
	{
		if (shapeProperties == null)
			shapeProperties = new ShapeProperties();
		return shapeProperties;
	}

	// Value types: 0 custom amounts, 1 fixed, 2 percentage, 3 standard deviations about the mean,
	// 4 standard error.
	public final void load()
	{
		PointSeries points = direction == 0 ? series.getCategories() : series.getValues();
		int count = series.getPointCount();
		double sum = 0, squares = 0;
		int n = 0;
		for (int i = 0; i < count; i++)
		{
			DataPoint p = points.get(i);
			if (!DataPoint.isMissing(p))
			{
				sum += p.toDouble();
				squares += p.toDouble() * p.toDouble();
				n++;
			}
		}
		mean = n > 0 ? sum / n : 0;
		// This is the sample deviation, divided by n - 1 and floored at 0 against rounding. For 2,
		// 4 and 6: sum 12, squares 56, mean 4, (56 - 48) / 2 = 4, giving a deviation of 2. With
		// one point it is 0.
		double deviation = n > 1 ? Math.sqrt(Math.max(0, (squares - n * mean * mean) / (n - 1))) : 0;
		plusValues = new PointValues(null);
		minusValues = new PointValues(null);
		plusValues.ensureLoaded();
		minusValues.ensureLoaded();
		for (int i = 0; i < count; i++)
		{
			DataPoint p = points.get(i);
			if (DataPoint.isMissing(p))
				continue;
			// Standard-deviation bars stand about the mean, not about the point's own value.
			double v = valueType == 3 ? mean : p.toDouble();
			double up, down;
			switch (valueType)
			{
				case 0:
					up = amount(plus, i);
					down = amount(minus, i);
					break;
				case 2:
					// The percentage is taken of the absolute value, so v = -50 with value 10
					// gives -45 and -55.
					up = down = Math.abs(v) * value / 100;
					break;
				case 3:
					up = down = deviation * value;
					break;
				case 4:
					// Standard error ignores the value field: with deviation 2 and n 4, each bar
					// spans 1.
					up = down = n > 0 ? deviation / Math.sqrt(n) : 0;
					break;
				default:
					up = down = value;
			}
			// Missing points get no entry, so list positions can differ from point indexes; each
			// NumericPoint carries its index i.
			plusValues.items.add(new NumericPoint(i, v + up, false));
			minusValues.items.add(new NumericPoint(i, v - down, false));
		}
	}

	static double amount(DataSource source, int index)
	{
		// A missing source, an index past the data or a blank point gives a zero-length bar.
		if (source == null || index > source.data.points.lastIndex || PointValue.isBlank(source.data.points.get(index)))
			return 0;
		return source.data.points.get(index).number;
	}

	public final DataPoint getBaseValue()
	{
		if (plusValues == null)
			load();
		return new NumericPoint(0, mean, false);
	}

	public final ShapeFormat getLineFormat()
	{
		return new ChartShapeFormat(shapeProperties());
	}
}
