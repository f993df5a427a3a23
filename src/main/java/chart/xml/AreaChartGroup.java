package chart.xml;

// An area chart group as drawn: settings slots (5 drop lines, 10 smoothing level, 12 grouping:
// 1 stacked, 2 percent stacked), whether its edges are smoothed and the value axis it stands on.
public class AreaChartGroup extends Range
{
	public boolean smoothed;
	public ChartAxis valueAxis;

	public boolean isSmoothed()
	{
		return smoothed;
	}

	public ChartAxis getValueAxis()
	{
		return valueAxis;
	}

	// The i-th series to draw: series go by their level, equal levels in list order.
	public int getSeriesIndex(int i)
	{
		Integer[] order = new Integer[rows.size()];
		for (int k = 0; k < order.length; k++)
			order[k] = k;
		java.util.Arrays.sort(order, (a, b) -> Integer.compare(rows.get(a).level, rows.get(b).level));
		return order[i];
	}
}
