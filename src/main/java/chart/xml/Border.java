package chart.xml;

public abstract class Border implements Cloneable
{
	public Border copy()
	{
		try
		{
			return (Border)clone();
		}
		catch (CloneNotSupportedException e)
		{
			throw new IllegalStateException(e);
		}
	}
}
