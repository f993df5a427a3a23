package app.util;

import java.text.DecimalFormatSymbols;

public final class NumberSymbols
{
	// the decimal separator of the current locale
	public static char separator()
	{
		return DecimalFormatSymbols.getInstance(LocaleSource.current().locale()).getDecimalSeparator();
	}
}
