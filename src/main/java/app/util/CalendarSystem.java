/*
 * Calendar with id 7 that forwards every date field query, date creation and validity check to one
 * CalendarHelper. The helper is built from the shared era table and this instance. The min and max
 * dates are the full DateValue range.
 */
package app.util;

public final class CalendarSystem extends CalendarBase {
    public static EraInfo[] eras;

    static {
        // The era table is loaded once per class and shared by all instances. The selector passed
        // here equals the value getId returns.
        eras = CalendarHelper.getEras(0x7);
    }

    public CalendarHelper calendar;

    public CalendarSystem()
    {
        calendar = new CalendarHelper(this, eras);
    }

    @Override
    public final int getId() {return 7;}

    @Override
    public final int getYearOf(DateValue date) {
        return this.calendar.getYear(date);
    }

    @Override
    public final int getMonthOf(DateValue date)
    {
        return this.calendar.getMonth(date);
    }

    @Override
    public final int getDayOf(DateValue date)
    {
        return this.calendar.getDay(date);
    }

    @Override
    public final int getWeekOf(DateValue date)
    {
        return this.calendar.getWeek(date);
    }

    @Override
    public final int getEraOf(DateValue date)
    {
        return this.calendar.getEra(date);
    }

    @Override
    public final DateValue createDate(int year, int month, int day, int h, int m, int s, int ms, int era)
    {
        // The millisecond argument is passed on with the other fields.
        return this.calendar.toDate(year, month, day, h, m, s, ms, era);
    }

    @Override
    public final boolean isValidDate(int year, int month) {
        return this.calendar.isValid(year, month);
    }

    @Override
    public final void validate() {
        noop();
        // Throws when the helper's highest supported year is below 2029 and otherwise does
        // nothing.
        if(2029 > this.calendar.maxYear) throw new IllegalArgumentException("Parameter name: ArgumentOutOfRange_Range");
    }
    @Override
    public final int[] getMonthLengths()
    {
        return calendar.getMonthLengths();
    }

    @Override
    public final DateValue getMinDate() {
        return DateValue.MIN_VALUE;
    }

    @Override
    public final DateValue getMaxDate() {
        return DateValue.MAX_VALUE;
    }
}
