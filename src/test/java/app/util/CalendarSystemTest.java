/*
 * Checks Buddhist-era dates in CalendarSystem: year 2567 maps to 2024, a date is stored as 100 ns
 * ticks counted from year 1, and the field getters read the era's values back. createDateSafe
 * returns DateValue.MAX_VALUE instead of a date when the day, hour or year is out of range.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.time.LocalDateTime;
import java.time.ZoneOffset;

import org.junit.Test;

public class CalendarSystemTest
{
	@Test
	public void buddhistEraDateFields()
	{
		CalendarSystem cal = new CalendarSystem();
		DateValue d = cal.createDate(2567, 3, 15, 10, 30, 5, 500, 0);
		// A second is 10,000,000 ticks and 621355968000000000 is the tick count at the Unix epoch;
		// the 500 ms add 500 * 10,000 more.
		long unixTicks = LocalDateTime.of(2024, 3, 15, 10, 30, 5).toEpochSecond(ZoneOffset.UTC) * 10000000L;
		assertEquals(621355968000000000L + unixTicks + 500 * 10000L, d.ticks);
		assertEquals(2567, cal.getYearOf(d));
		assertEquals(3, cal.getMonthOf(d));
		assertEquals(15, cal.getDayOf(d));
		assertEquals(5, cal.getWeekOf(d));
		assertEquals(1, cal.getEraOf(d));
		assertEquals(1, cal.getCalendarKind());
		assertTrue(cal.isValidDate(2567, 12));
		assertFalse(cal.isValidDate(2567, 13));
		cal.validate();
	}

	@Test
	public void badFieldsAreRejected()
	{
		CalendarSystem cal = new CalendarSystem();
		assertSame(DateValue.MAX_VALUE, cal.createDateSafe(2567, 2, 30, 0, 0, 0, 0));
		assertSame(DateValue.MAX_VALUE, cal.createDateSafe(2567, 1, 1, 24, 0, 0, 0));
		// Year 100 falls outside the range this calendar accepts.
		assertSame(DateValue.MAX_VALUE, cal.createDateSafe(100, 1, 1, 0, 0, 0, 0));
		// 5 ms is 5 * 10,000 = 50,000 ticks.
		assertEquals(50000L, CalendarBase.toTicks(0, 0, 0, 5));
	}
}
