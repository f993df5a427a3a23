package app.font;

public final class OffsetPacking
{
	// dx in the low 32 bits, dy in the high ones
	public static long pack(int dx, int dy)
	{
		return (long) dy << 32 | dx & 0xffffffffL;
	}
}
