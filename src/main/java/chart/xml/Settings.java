package chart.xml;

// The settings of a chart document.
public class Settings implements Cloneable
{
	public Settings copy()
	{
		try
		{
			return (Settings) clone();
		}
		catch (CloneNotSupportedException e)
		{
			throw new IllegalStateException(e);
		}
	}

	// whether rows keep with the next one
	public boolean enabled;

	public boolean isEnabled()
	{
		return enabled;
	}
}
