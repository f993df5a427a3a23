package numeric;

import geometry.PointMath;
import sizing.SizeMath;

// Packed values and byte order of font data.
public final class FontMath
{
	// y of a packed point or height of a packed size
	public static float yFloat(long packed)
	{
		return PointMath.getY(packed);
	}

	public static long packSize(float width, float height)
	{
		return SizeMath.pack(width, height);
	}

	// the two bytes swapped
	public static short zigzag(short value)
	{
		return Short.reverseBytes(value);
	}

	public static short encodeShort(short value)
	{
		return Short.reverseBytes(value);
	}

	public static int encodeInt(int value)
	{
		return Integer.reverseBytes(value);
	}

	public static boolean hasFlag(int flags, int flag)
	{
		return (flags & flag) != 0;
	}
}
