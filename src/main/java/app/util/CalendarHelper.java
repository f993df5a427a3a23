/*
 * Converts tick counts (100 ns each, since 0001-01-01) to dates through LocalDate and back,
 * shifting the Gregorian year by the era's offset. Eras are tried in array order, and the first
 * whose start the date reaches is used.
 */
package app.util;

import java.time.LocalDate;

// Date fields of a Gregorian-based calendar whose years are counted from its eras.
public final class CalendarHelper
{
	public static final long TICKS_PER_DAY = 864000000000L;
	/**
	 * This is the epoch day of 0001-01-01, so DAY0 plus ticks / TICKS_PER_DAY gives the epoch day
	 * that LocalDate uses.
	 */
	public static final long DAY0 = LocalDate.of(1, 1, 1).toEpochDay();

	public CalendarBase calendar;
	public EraInfo[] eras;
	public int maxYear;

	public CalendarHelper(CalendarBase calendar, EraInfo[] eras)
	{
		this.calendar = calendar;
		this.eras = eras;
		this.maxYear = eras[0].maxEraYear;
	}

	// Id 7: the Buddhist era, 543 years ahead of the Gregorian count.
	public static EraInfo[] getEras(int calendarId)
	{
		if (calendarId == 7)
			return new EraInfo[] { new EraInfo(1, 0L, -543, 544, 10542) };
		throw new IllegalArgumentException("calendarId");
	}

	public EraInfo eraOf(DateValue date)
	{
		for (EraInfo e : eras)
			if (date.ticks >= e.startTicks)
				return e;
		throw new IllegalArgumentException("Time value is before the first era.");
	}

	public LocalDate toLocal(DateValue date)
	{
		return LocalDate.ofEpochDay(DAY0 + date.ticks / TICKS_PER_DAY);
	}

	public int getYear(DateValue date)
	{
		// Subtracts the era's year offset from the Gregorian year.
		return toLocal(date).getYear() - eraOf(date).yearOffset;
	}

	public int getMonth(DateValue date)
	{
		return toLocal(date).getMonthValue();
	}

	public int getDay(DateValue date)
	{
		return toLocal(date).getDayOfMonth();
	}

	// Day of the week, 0 = Sunday.
	public int getWeek(DateValue date)
	{
		// Day 0, 0001-01-01, was a Monday, so adding 1 makes 0 Sunday; ticks 0 give (0 + 1) % 7 =
		// 1, Monday.
		return (int) ((date.ticks / TICKS_PER_DAY + 1) % 7);
	}

	public int getEra(DateValue date)
	{
		return eraOf(date).era;
	}

	public DateValue toDate(int year, int month, int day, int hour, int minute, int second, int millisecond, int era)
	{
		EraInfo e = eraById(era);
		// The year and month are range-checked first; a bad day, such as 30 February, is caught
		// from LocalDate and rethrown.
		if (year < e.minEraYear || year > e.maxEraYear || month < 1 || month > 12)
			throw new IllegalArgumentException("ArgumentOutOfRange_Range");
		LocalDate d;
		try
		{
			d = LocalDate.of(year + e.yearOffset, month, day);
		}
		catch (java.time.DateTimeException ex)
		{
			throw new IllegalArgumentException("ArgumentOutOfRange_Day", ex);
		}
		// The days since 0001-01-01 are multiplied by TICKS_PER_DAY, and the time of day from
		// CalendarBase is added.
		return new DateValue((d.toEpochDay() - DAY0) * TICKS_PER_DAY + CalendarBase.toTicks(hour, minute, second, millisecond));
	}

	// Era 0 means the current era.
	public EraInfo eraById(int era)
	{
		// Era 0 matches the first entry, the same entry the constructor takes maxYear from.
		for (EraInfo e : eras)
			if (era == 0 || e.era == era)
				return e;
		throw new IllegalArgumentException("Era value was not valid.");
	}

	public boolean isValid(int year, int month)
	{
		// Only the first era's year range is checked.
		EraInfo e = eras[0];
		return year >= e.minEraYear && year <= e.maxEraYear && month >= 1 && month <= 12;
	}

	public int[] getMonthLengths()
	{
		// The lengths are fixed, with February at 28 whatever the year.
		return new int[] { 31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31 };
	}
}
