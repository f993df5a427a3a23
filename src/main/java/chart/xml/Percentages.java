package chart.xml;

import app.util.Messages;

public final class Percentages
{
	// "50%" or 50000 (1000ths of a percent) as the fraction 0.5; a value that doesn't parse is
	// noted in ref and reads as 0.
	public static double parse(String text, ContextRef ref)
	{
		try
		{
			text = text.trim();
			return text.endsWith("%")
				? Double.parseDouble(text.substring(0, text.length() - 1)) / 100
				: Double.parseDouble(text) / 100000;
		}
		catch (NumberFormatException e)
		{
			ref.problems.add(Messages.format("Invalid percentage '{0}'.", text));
			return 0;
		}
	}
}
