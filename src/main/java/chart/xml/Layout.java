package chart.xml;

// How a chart document is laid out; mode 0 is the default layout.
public class Layout implements Cloneable
{
	public int mode;

	public Layout copy()
	{
		try
		{
			return (Layout) clone();
		}
		catch (CloneNotSupportedException e)
		{
			throw new IllegalStateException(e);
		}
	}
}
