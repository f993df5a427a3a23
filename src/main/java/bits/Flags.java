package bits;

// Bit tests on flag words.
public final class Flags
{
	// all bits of flag set
	public static boolean isSet(short value, short flag)
	{
		return (value & flag) == flag;
	}

	public static boolean hasAny(int value, int mask)
	{
		return numeric.FontMath.hasFlag(value, mask);
	}
}
