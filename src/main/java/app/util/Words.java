package app.util;

/**
 * Carry and borrow steps on little-endian arrays of len 32-bit words.
 */
public final class Words
{
	// z = x + 1; returns the carry out
	public static int addWords(int len, int[] x, int[] z)
	{
		int c = 1;
		for (int i = 0; i < len; i++)
		{
			z[i] = x[i] + c;
			c = (c != 0 && z[i] == 0) ? 1 : 0;
		}
		return c;
	}

	// z = 2x plus the top bit of c; returns the bit shifted out
	public static int addShifted(int len, int[] x, int c, int[] z)
	{
		for (int i = 0; i < len; i++)
		{
			int next = x[i];
			z[i] = (next << 1) | (c >>> 31);
			c = next;
		}
		return c >>> 31;
	}

	// adds a carry in at word pos; returns the carry out of the top word
	public static int carryAt(int len, int[] z, int pos)
	{
		for (int i = pos; i < len; i++)
		{
			if (++z[i] != 0)
				return 0;
		}
		return 1;
	}

	// takes the caller's borrow (its negative carry) in at word pos; returns -1 out of the top word
	public static int incrementAt(int len, int[] z, int pos)
	{
		for (int i = pos; i < len; i++)
		{
			if (--z[i] != -1)
				return 0;
		}
		return -1;
	}
}
