package numeric;

// Two floats in one long: the first in the high 32 bits.
public final class Packing
{
	public static long pack(float high, float low)
	{
		return ((long)Float.floatToRawIntBits(high) << 32) | (Float.floatToRawIntBits(low) & 0xFFFFFFFFL);
	}
}
