/*
 * Base for calendar implementations that turn DateValue instances into year, month, day, week and
 * era numbers and build dates from those fields. Subclasses supply the field logic through the
 * abstract methods and their id through getId, which getKind forwards to. getCalendarKind maps
 * that id to a coarse kind and caches it. toTicks converts a time of day into ticks, checking each
 * field's range first.
 */
package app.util;

import java.util.Objects;

public abstract class CalendarBase implements Cloneable {
    /**
     * Uses Object.clone, so it needs a subclass that implements Cloneable support as declared
     * here, and it turns the checked exception into an IllegalStateException.
     */
    public final Object copy() {
        try {
            var ret = (CalendarBase) clone();
            Objects.requireNonNull(ret);
            return ret;
        } catch  (CloneNotSupportedException ex) {
            throw new IllegalStateException(ex);
        }
    }


    public abstract int getYearOf(DateValue time);
    public abstract int getMonthOf(DateValue time);
    public abstract int getDayOf(DateValue time);
    public abstract int getWeekOf(DateValue time);
    public abstract int getEraOf(DateValue time);

    public abstract DateValue createDate(int year, int month, int day, int hour, int minute, int second, int millisecond, int era);
    /**
     * Fixes milliseconds at 0 and maps any exception from createDate to DateValue.MAX_VALUE, so
     * callers must treat MAX_VALUE as a possible failure marker.
     */
    public final DateValue createDateSafe(int year, int month, int day, int hour, int minute, int second, int era) {
        try {
            return createDate(year, month, day, hour, minute, second, 0, era);
        } catch(Exception e) {
            return DateValue.MAX_VALUE;
        }
    }

    public abstract boolean isValidDate(int movingYear, int month);
    /**
     * -1 means not yet computed. The mapped ids are only 0, 1 and 4, so a cached value never
     * collides with the sentinel.
     */
    public int cachedId  = -1;
    public final int getCalendarKind() {
        if (cachedId == -1) {
            int id;
            // For example, CalendarSystem returns 7 from getId and so gets kind 1, while the base
            // getId of -1 reaches the default branch and throws.
            switch (getKind()) {
                case 0 ->
                        id = 0;
                case 1,
                        2,
                        4,
                        5,
                        6,
                        7,8,9,  10,  11,  12,  13,  14 ,  15 ,  16 ,  17 ,  18 ,  19 ,  20 ,  21 ,  22 ,  23 ->
                        id = 1;
                case 3 ->
                        id = 4;
                default -> throw new IllegalArgumentException("BaseCalendarID");
            }
            cachedId = id;
        }

        return cachedId;
    }


    public void validate() {
        noop();
    }
    public abstract int[] getMonthLengths();

    public int getId ()
    {
        return -1;
    }

    public int getKind()
    {
        return getId();
    }

    public final void noop() { }

    public DateValue getMinDate() {
        return DateValue.MIN_VALUE;
    }
    public DateValue getMaxDate() {
        return DateValue.MAX_VALUE;
    }
    public CalendarBase()
    {
    }
    /**
     * Hours must be 0 to 23, minutes and seconds 0 to 59, and milliseconds 0 to 999. Each
     * millisecond adds 10000 ticks, so 5 ms adds 50000 to the time-of-day ticks.
     */
    public static long toTicks(int hour, int minute, int second, int millisecond) {
        if (hour < 0 || hour >= 24 || minute < 0 || minute >= 60 || second < 0 || second >= 60) {
            throw new IllegalArgumentException("ArgumentOutOfRange_BadHourMinuteSecond");
        }
        if (millisecond < 0 || millisecond >= 1000) {
            throw new IllegalArgumentException("ArgumentOutOfRange_Range");
        }

        return TimeMath.toTicks(hour, minute, second) + (millisecond * 10000L);
    }
}
