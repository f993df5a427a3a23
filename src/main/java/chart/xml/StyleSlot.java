package chart.xml;

/**
 * One style value; an unset slot resolves to the fallback.
 */
public class StyleSlot implements Cloneable
{
	public Object value;

	public Object resolve(StyleContext context, Object fallback)
	{
		return value != null ? value : fallback;
	}

	public StyleSlot copy()
	{
		try
		{
			return (StyleSlot)clone();
		}
		catch (CloneNotSupportedException e)
		{
			throw new IllegalStateException(e);
		}
	}
}
