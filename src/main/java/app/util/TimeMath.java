/*
 * Converts hours, minutes and seconds to 100-nanosecond ticks in long arithmetic, so 1:00:00 gives
 * 36,000,000,000.
 */
package app.util;

public final class TimeMath
{
	public static long toTicks(int hour, int minute, int second)
	{
		return (hour * 3600L + minute * 60L + second) * 10000000L;
	}
}
