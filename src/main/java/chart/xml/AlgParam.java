package chart.xml;

// A param of a layout algorithm; its value text is typed by toValue.
public final class AlgParam
{
	public String type;
	public String value;

	// An integer, a number or true/false as such; any other text stays text.
	public final Object toValue()
	{
		if ("true".equals(value) || "false".equals(value))
			return Boolean.valueOf(value);
		try
		{
			return Integer.valueOf(value);
		}
		catch (NumberFormatException notInt)
		{
			try
			{
				return Double.valueOf(value);
			}
			catch (NumberFormatException notNumber)
			{
				return value;
			}
		}
	}
}
