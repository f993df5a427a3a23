package chart.xml;

public class Fill implements Cloneable
{
	public Fill copy()
	{
		try
		{
			return (Fill)clone();
		}
		catch (CloneNotSupportedException e)
		{
			throw new IllegalStateException(e);
		}
	}
}
