/*
 * Gives number-format helpers: the current locale's grouping character, and a decimal number
 * format for a given locale.
 */
package app.util;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.Locale;

public final class NumberFormats
{
	// the grouping separator of the current locale
	public static char separator()
	{
		return DecimalFormatSymbols.getInstance(LocaleSource.current().locale()).getGroupingSeparator();
	}

	public static DecimalFormat forLocale(Locale locale)
	{
		// Each call gets its own format, so changing its pattern leaves other callers unaffected.
		return (DecimalFormat) NumberFormat.getNumberInstance(locale);
	}
}
