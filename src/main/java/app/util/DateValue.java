package app.util;

// A point in time as 100 ns ticks since 0001-01-01 (proleptic Gregorian).
public final class DateValue
{
	public static final DateValue MIN_VALUE = new DateValue(0L);
	public static final DateValue MAX_VALUE = new DateValue(3155378975999999999L);

	public final long ticks;

	public DateValue(long ticks)
	{
		this.ticks = ticks;
	}
}
