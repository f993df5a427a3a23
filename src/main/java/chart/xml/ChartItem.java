package chart.xml;

/**
 * A typed value of a chart record; as a node of a chart document it is kept under its key
 * and may belong to one of the document's chart groups.
 */
public class ChartItem implements Cloneable
{
	public int type;
	public Object value;
	public int key;
	public Document owner;
	public PlotGroup group;

	public ChartItem(int type, Object value)
	{
		this.type = type;
		this.value = value;
	}

	public int getKey()
	{
		return key;
	}

	public int getType()
	{
		return type;
	}

	public void setGroup(PlotGroup group)
	{
		this.group = group;
	}

	public ChartItem copy()
	{
		try
		{
			return (ChartItem) clone();
		}
		catch (CloneNotSupportedException e)
		{
			throw new IllegalStateException(e);
		}
	}
}
