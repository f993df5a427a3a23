package app.util;

import java.util.Locale;

// the locale numbers are formatted and parsed in: the default format locale
public final class LocaleSource
{
	public Locale locale;

	public LocaleSource(Locale locale)
	{
		this.locale = locale;
	}

	public static LocaleSource current()
	{
		return new LocaleSource(Locale.getDefault(Locale.Category.FORMAT));
	}

	public Locale locale()
	{
		return locale;
	}
}
