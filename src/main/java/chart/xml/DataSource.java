package chart.xml;

// Categories, values or sizes of a series: a formula and the cached points.
public final class DataSource
{
	public PointCache data = new PointCache();

	public final PointCache cache()
	{
		return data;
	}

	public final boolean isEmpty()
	{
		return data.formula == null && data.points().lastIndex < 0;
	}

	public final boolean isEnabled()
	{
		return !isEmpty();
	}

	public final int getCount()
	{
		return data.points().lastIndex + 1;
	}
}
