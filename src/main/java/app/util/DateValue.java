package app.util;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.FormatStyle;

// A point in time as 100 ns ticks since 0001-01-01 (proleptic Gregorian).
public final class DateValue
{
	public static final DateValue MIN_VALUE = new DateValue(0L);
	public static final DateValue MAX_VALUE = new DateValue(3155378975999999999L);
	// Serial day 0 is 1899-12-30.
	public static final long SERIAL_DAY0 = 693593L;

	public final long ticks;

	public DateValue(long ticks)
	{
		this.ticks = ticks;
	}

	public DateValue(int year, int month, int day)
	{
		this((java.time.LocalDate.of(year, month, day).toEpochDay() - CalendarHelper.DAY0) * CalendarHelper.TICKS_PER_DAY);
	}

	public static DateValue fromSerial(double days)
	{
		return new DateValue((long) ((days + SERIAL_DAY0) * CalendarHelper.TICKS_PER_DAY));
	}

	public double toSerial()
	{
		return (double) ticks / CalendarHelper.TICKS_PER_DAY - SERIAL_DAY0;
	}

	// amount units of unitMillis milliseconds each
	public DateValue add(double amount, int unitMillis)
	{
		return new DateValue(ticks + (long) (amount * unitMillis * 10000L));
	}

	public DateValue addDays(int days)
	{
		return new DateValue(ticks + days * CalendarHelper.TICKS_PER_DAY);
	}

	public LocalDateTime toLocal()
	{
		return LocalDateTime.of(1, 1, 1, 0, 0).plusSeconds(ticks / 10000000L).plusNanos(ticks % 10000000L * 100L);
	}

	public int getYear()
	{
		return toLocal().getYear();
	}

	public int getDay()
	{
		return toLocal().getDayOfMonth();
	}

	// A custom pattern (d, M, y, H, h, m, s, tt, ddd, dddd) or "D"/"T" for the long date/time.
	public String format(String pattern, Culture culture)
	{
		DateTimeFormatter f;
		if (pattern.equals("D"))
			f = DateTimeFormatter.ofLocalizedDate(FormatStyle.LONG);
		else if (pattern.equals("T"))
			f = DateTimeFormatter.ofLocalizedTime(FormatStyle.MEDIUM);
		else
			f = DateTimeFormatter.ofPattern(pattern.replace("tt", "a").replace("dddd", "EEEE").replace("ddd", "EEE").replace('f', 'S'));
		return toLocal().format(f.withLocale(culture.locale));
	}

	public static boolean areEqual(DateValue a, DateValue b)
	{
		return a.ticks == b.ticks;
	}

	// the date to the whole minute, the precision packed dates keep
	public DateValue normalized()
	{
		return new DateValue(ticks - ticks % (60 * 10000000L));
	}

	public int getMonth()
	{
		return toLocal().getMonthValue();
	}

	public int getHour()
	{
		return toLocal().getHour();
	}

	public int getMinute()
	{
		return toLocal().getMinute();
	}

	// 0 Sunday to 6 Saturday
	public int getDayOfWeek()
	{
		return toLocal().getDayOfWeek().getValue() % 7;
	}
}
