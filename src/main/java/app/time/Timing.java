package app.time;

public final class Timing
{
	// A start time in ms on the timeline of its base.
	public static long combine(int start, int base)
	{
		return (long) base + start;
	}
}
