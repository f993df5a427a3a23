package app.util;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.FieldPosition;
import java.text.NumberFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

// Formats a number by a custom pattern (0, #, comma grouping, %, E+00) in a culture.
public final class NumberFormatter
{
	public static String format(double d, String pattern, Culture culture)
	{
		// a section with no digit placeholder outside its quotes is its literal text only
		if (!pattern.replaceAll("\"[^\"]*\"|'[^']*'", "").matches(".*[0#?].*"))
			return pattern.replaceAll("[\"']", "");
		// DecimalFormat knows only an unsigned E: an E+ or e+ outside quotes becomes E, and its case goes to the culture's symbol
		Matcher m = Pattern.compile("([Ee])\\+(?=(?:[^']*'[^']*')*[^']*$)").matcher(pattern);
		String e = m.find() ? m.group(1) : null;
		DecimalFormatSymbols symbols = DecimalFormatSymbols.getInstance(culture.locale);
		if ("e".equals(e))
			symbols.setExponentSeparator(symbols.getExponentSeparator().toLowerCase());
		FieldPosition exp = new FieldPosition(NumberFormat.Field.EXPONENT_SYMBOL);
		StringBuffer text = new DecimalFormat(m.replaceAll("E"), symbols).format(d, new StringBuffer(), exp);
		// DecimalFormat signs only a negative exponent; E+ asks for the + of a positive one too, right after the exponent symbol
		if (e != null && exp.getEndIndex() > 0 && Character.isDigit(text.charAt(exp.getEndIndex())))
			text.insert(exp.getEndIndex(), '+');
		return text.toString();
	}
}
