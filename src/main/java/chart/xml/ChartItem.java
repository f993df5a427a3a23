package chart.xml;

/**
 * A typed value of a chart record.
 */
public class ChartItem
{
	public int type;
	public Object value;

	public ChartItem(int type, Object value)
	{
		this.type = type;
		this.value = value;
	}
}
