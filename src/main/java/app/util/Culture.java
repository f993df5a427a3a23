/*
 * Pairs a locale with the short date pattern java.time gives for it, worked out once in the
 * constructor.
 */
package app.util;

import java.time.chrono.IsoChronology;
import java.time.format.DateTimeFormatterBuilder;
import java.time.format.FormatStyle;
import java.util.Locale;

// A locale with its short date pattern.
public class Culture
{
	public Locale locale;
	public String shortDatePattern;

	public Culture(Locale locale)
	{
		this.locale = locale;
		// With a null time style, the pattern holds only the date part.
		this.shortDatePattern = DateTimeFormatterBuilder.getLocalizedDateTimePattern(FormatStyle.SHORT, null, IsoChronology.INSTANCE, locale);
	}
}
