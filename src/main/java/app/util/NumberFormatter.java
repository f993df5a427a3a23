package app.util;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.FieldPosition;
import java.text.NumberFormat;

// Formats a number by a custom pattern (0, #, comma grouping, %, E+00) in a culture.
public final class NumberFormatter
{
	public static String format(double d, String pattern, Culture culture)
	{
		// a section with no digit placeholder outside its quotes is its literal text only
		if (!pattern.replaceAll("\"[^\"]*\"|'[^']*'", "").matches(".*[0#?].*"))
			return pattern.replaceAll("[\"']", "");
		FieldPosition exp = new FieldPosition(NumberFormat.Field.EXPONENT_SYMBOL);
		StringBuffer text = new DecimalFormat(pattern.replace("E+", "E").replace("e+", "E"), DecimalFormatSymbols.getInstance(culture.locale)).format(d, new StringBuffer(), exp);
		// DecimalFormat signs only a negative exponent; E+ asks for the + of a positive one too, right after the exponent symbol
		if ((pattern.contains("E+") || pattern.contains("e+")) && exp.getEndIndex() > 0 && Character.isDigit(text.charAt(exp.getEndIndex())))
			text.insert(exp.getEndIndex(), '+');
		return text.toString();
	}
}
