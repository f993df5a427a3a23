package app.util;

// One era: its number, first tick, and the offset from its years to Gregorian years.
public final class EraInfo
{
	public int era;
	public long startTicks;
	public int yearOffset;
	public int minEraYear;
	public int maxEraYear;

	public EraInfo(int era, long startTicks, int yearOffset, int minEraYear, int maxEraYear)
	{
		this.era = era;
		this.startTicks = startTicks;
		this.yearOffset = yearOffset;
		this.minEraYear = minEraYear;
		this.maxEraYear = maxEraYear;
	}
}
