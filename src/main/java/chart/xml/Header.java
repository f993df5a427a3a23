package chart.xml;

// The header of a chart document.
public class Header implements Cloneable
{
	public Header copy()
	{
		try
		{
			return (Header) clone();
		}
		catch (CloneNotSupportedException e)
		{
			throw new IllegalStateException(e);
		}
	}
}
