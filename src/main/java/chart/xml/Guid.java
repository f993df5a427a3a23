package chart.xml;

import java.util.UUID;

public final class Guid
{
	// A GUID, with or without braces; null when the text is not one.
	public static UUID parse(String text)
	{
		try
		{
			return UUID.fromString(text.replace("{", "").replace("}", ""));
		}
		catch (IllegalArgumentException e)
		{
			return null;
		}
	}
}
