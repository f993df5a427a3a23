package chart.xml;

// The number formats of a chart document.
public class Numbering implements Cloneable
{
	public Numbering copy()
	{
		try
		{
			return (Numbering) clone();
		}
		catch (CloneNotSupportedException e)
		{
			throw new IllegalStateException(e);
		}
	}
}
