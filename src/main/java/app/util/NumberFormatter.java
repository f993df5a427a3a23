package app.util;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

// Formats a number by a custom pattern (0, #, comma grouping, %, E+00) in a culture.
public final class NumberFormatter
{
	public static String format(double d, String pattern, Culture culture)
	{
		// a section with no digit placeholder outside its quotes is its literal text only
		if (!pattern.replaceAll("\"[^\"]*\"|'[^']*'", "").matches(".*[0#?].*"))
			return pattern.replaceAll("[\"']", "");
		return new DecimalFormat(pattern.replace("E+", "E").replace("e+", "E"), DecimalFormatSymbols.getInstance(culture.locale)).format(d);
	}
}
