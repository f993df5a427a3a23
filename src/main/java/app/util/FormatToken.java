package app.util;

// One match of a RegexPattern; an empty value when nothing matched.
public class FormatToken
{
	public String value;
	public int index;

	public FormatToken(String value, int index)
	{
		this.value = value;
		this.index = index;
	}

	public String getValue()
	{
		return value;
	}
}
