/*
 * Holds one series' settings, data sources and drawn points for a chart group. The source,
 * default-point and layout accessors each create their object on first call, so callers never get
 * null through them even while the fields are still null. getValues and getCategories wrap those
 * sources in cached PointSeries. getPointCount loads the values before counting them, and when the
 * categories are empty getCategories builds positional categories from that count.
 */
package chart.xml;

import app.util.ItemList;
import java.util.ArrayList;
import java.util.LinkedHashMap;

// A chart series; its data sources, default point and layout are made on first use.
public final class ChartSeries
{
	public SeriesContainer chartGroup;
	public int layoutId;
	public boolean hidden;
	public ChartSeries owner;
	public String uniqueId;
	public int formatIdx;
	public int index;
	public int order;
	public boolean smooth;
	public int shape;
	public String text;
	public int dataId = -1;
	public int axisId = -1;
	public ErrorBars primaryErrorBars;
	public ErrorBars secondaryErrorBars;
	public LinkedHashMap<String, String> dataLabels;
	public ItemList<DataPoint> dataPoints = new ItemList<>();
	public ArrayList<Trendline> trendlines = new ArrayList<>();
	public ValueColors valueColors;
	public ItemList<Extension> extensions;
	public DataPoint defaultPoint;
	public DataSource categories;
	public DataSource values;
	public DataSource bubbleSizes;
	public SeriesLayout layout;
	// values and categories as drawn, made on first use
	public PointSeries valuePoints;
	public PointSeries categoryPoints;

	public ChartSeries(SeriesContainer parent)
	{
		chartGroup = parent;
	}

	public final DataPoint defaultPoint()
	{
		if (defaultPoint == null)
			defaultPoint = new DataPoint(chartGroup);
		return defaultPoint;
	}

	public final DataSource categories()
	{
		if (categories == null)
			categories = new DataSource();
		return categories;
	}

	public final DataSource values()
	{
		if (values == null)
			values = new DataSource();
		return values;
	}

	public final DataSource bubbleSizes()
	{
		if (bubbleSizes == null)
			bubbleSizes = new DataSource();
		return bubbleSizes;
	}

	public final SeriesLayout layout()
	{
		if (layout == null)
			layout = new SeriesLayout();
		return layout;
	}

	// The highest point index the values hold, -1 without values.
	public final int lastPointIndex()
	{
		return values == null ? -1 : values.data.points().lastIndex;
	}

	public final PointSeries getValues()
	{
		if (valuePoints == null)
			valuePoints = new PointSeries(values());
		return valuePoints;
	}

	public final PointSeries getCategories()
	{
		if (categoryPoints == null)
		{
			// categories() runs first, so the categories field is non-null for the isEmpty check
			// below.
			categoryPoints = new PointSeries(categories());
			if (categories.isEmpty())
			{
				// without categories the points stand at their positions
				PointValues data = categoryPoints.data;
				data.ensureLoaded();
				// Example: with 3 values this adds points numbered 1, 2, 3 at indexes 0, 1, 2, and
				// count becomes 3.
				for (int p = 0; p < getPointCount(); p++)
					data.items.add(new NumericPoint(p, p + 1, true));
				data.count = getPointCount();
			}
		}
		return categoryPoints;
	}

	public final int getPointCount()
	{
		// getValues sets valuePoints, so the next line can read the field directly.
		getValues().data.ensureLoaded();
		return valuePoints.data.count;
	}
}
