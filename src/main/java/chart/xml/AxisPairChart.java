package chart.xml;

// A chart group drawn on a category (or x) axis and a value axis, the first two ids it lists.
public abstract class AxisPairChart extends SeriesContainer
{
	public final ChartAxis getCategoryAxis()
	{
		return axisIds.size() > 0 ? axis(axisIds.get(0)) : null;
	}

	public final ChartAxis getValueAxis()
	{
		return axisIds.size() > 1 ? axis(axisIds.get(1)) : null;
	}

	final ChartAxis axis(int id)
	{
		for (ChartAxis axis : axes)
			if (axis.id == id)
				return axis;
		return null;
	}
}
