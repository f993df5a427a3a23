package app.util;

// Builds dates from their fields.
public final class DateTimeFactory
{
	// ticks: 100 ns units added after the second
	public static DateValue create(int year, int month, int day, int hour, int minute, int second, long ticks)
	{
		return new DateValue(new DateValue(year, month, day).ticks + ((hour * 60L + minute) * 60L + second) * 10000000L + ticks);
	}
}
