package chart.xml;

// The numbering of a chart document, made on first use (Document.getNumbering).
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
