package app.util;

/**
 * Unsigned arithmetic on 224-bit values as seven 32-bit limbs, least significant first, as the
 * P-224 field code needs it.
 */
public final class Limbs
{
	static final long M = 0xFFFFFFFFL;

	// z = x - y; returns -1 on a borrow out of the top limb, else 0
	public static int add(int[] x, int[] y, int[] z)
	{
		long c = 0;
		for (int i = 0; i < 7; i++)
		{
			c += (x[i] & M) - (y[i] & M);
			z[i] = (int) c;
			c >>= 32;
		}
		return (int) c;
	}

	// z = x + y; returns the carry out of the top limb
	public static int addAndCarry(int[] x, int[] y, int[] z)
	{
		long c = 0;
		for (int i = 0; i < 7; i++)
		{
			c += (x[i] & M) + (y[i] & M);
			z[i] = (int) c;
			c >>>= 32;
		}
		return (int) c;
	}

	// the reduction test: x at or above y
	public static boolean equalTo(int[] x, int[] y)
	{
		for (int i = 6; i >= 0; i--)
		{
			if (x[i] != y[i])
				return (x[i] & M) > (y[i] & M);
		}
		return true;
	}

	public static boolean isZero(int[] x)
	{
		for (int i = 0; i < 7; i++)
		{
			if (x[i] != 0)
				return false;
		}
		return true;
	}

	public static void setZero(int[] z)
	{
		for (int i = 0; i < 7; i++)
			z[i] = 0;
	}

	// zz (14 limbs) = x * y
	public static void multiply(int[] x, int[] y, int[] zz)
	{
		for (int i = 0; i < 14; i++)
			zz[i] = 0;
		for (int i = 0; i < 7; i++)
		{
			long c = 0;
			long xi = x[i] & M;
			for (int j = 0; j < 7; j++)
			{
				c += xi * (y[j] & M) + (zz[i + j] & M);
				zz[i + j] = (int) c;
				c >>>= 32;
			}
			zz[i + 7] = (int) c;
		}
	}

	public static void square(int[] x, int[] zz)
	{
		multiply(x, x, zz);
	}
}
