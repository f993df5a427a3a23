package chart.xml;

public class Fill implements Cloneable
{
	// The colour the fill draws with, against a theme palette and colour map; none in the base.
	public app.util.ColorValue resolve(java.util.Map<String, Integer> palette, ColorMap colorMap)
	{
		return app.util.ColorValue.NONE;
	}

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
