package app.util;

import java.util.Locale;

// Settings of the running program: the culture dates are written in.
public class AppSettings
{
	public static AppSettings instance;
	public Culture culture = new Culture(Locale.getDefault());

	public static synchronized AppSettings getInstance()
	{
		if (instance == null)
			instance = new AppSettings();
		return instance;
	}

	public Culture getDateFormat()
	{
		return culture;
	}
}
