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
		DecimalFormatSymbols symbols = DecimalFormatSymbols.getInstance(culture.locale);
		String text = new DecimalFormat(pattern.replace("E+", "E").replace("e+", "E"), symbols).format(d), e = symbols.getExponentSeparator();
		// DecimalFormat signs only a negative exponent; E+ asks for the + of a positive one too
		if ((pattern.contains("E+") || pattern.contains("e+")) && !text.contains(e + symbols.getMinusSign()))
			text = text.replace(e, e + "+");
		return text;
	}
}
