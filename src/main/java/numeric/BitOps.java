package numeric;

public final class BitOps
{
	// Spreads the bits of x apart with zeros between them (squaring over GF(2)): low half to z[off], high half to z[off + 1].
	public static void interleave(long x, long[] z, int off)
	{
		z[off] = spread((int) x);
		z[off + 1] = spread((int) (x >>> 32));
	}

	private static long spread(int x)
	{
		long r = 0;
		for(int i = 0; i < 32; i++)
		{
			r |= (long) ((x >>> i) & 1) << (2*i);
		}
		return r;
	}
}
