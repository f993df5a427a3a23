/*
 * Checks FieldOps arithmetic on 7-limb numbers against BigInteger modulo P = 2^224 - 2^96 + 1.
 * limbs splits a value into 32-bit little-endian limbs and value joins them back unsigned. samples
 * gives 0, 1, P-1, P-2 and 20 seeded random residues, and every pair is checked for multiply and
 * subtract, and every single value for square and negate.
 */
package app.util;

import static org.junit.Assert.assertEquals;

import java.math.BigInteger;
import java.util.Random;

import org.junit.Test;

public class FieldOpsTest
{
	static final BigInteger P = BigInteger.ONE.shiftLeft(224).subtract(BigInteger.ONE.shiftLeft(96)).add(BigInteger.ONE);

	static int[] limbs(BigInteger v)
	{
		int[] x = new int[7];
		for (int i = 0; i < 7; i++)
			x[i] = v.shiftRight(32 * i).intValue();
		return x;
	}

	static BigInteger value(int[] x)
	{
		BigInteger v = BigInteger.ZERO;
		for (int i = 6; i >= 0; i--)
			v = v.shiftLeft(32).add(BigInteger.valueOf(x[i] & 0xFFFFFFFFL));
		return v;
	}

	static BigInteger[] samples()
	{
		// A fixed seed keeps the random samples the same on every run.
		Random r = new Random(224);
		BigInteger[] s = new BigInteger[24];
		s[0] = BigInteger.ZERO;
		s[1] = BigInteger.ONE;
		s[2] = P.subtract(BigInteger.ONE);
		s[3] = P.subtract(BigInteger.valueOf(2));
		for (int i = 4; i < s.length; i++)
			s[i] = new BigInteger(224, r).mod(P);
		return s;
	}

	@Test
	public void multipliesAndSquaresModP()
	{
		int[] z = new int[7];
		for (BigInteger a : samples())
		{
			FieldOps.square(limbs(a), z);
			assertEquals(a.multiply(a).mod(P), value(z));
			for (BigInteger b : samples())
			{
				FieldOps.multiplyModular(limbs(a), limbs(b), z);
				assertEquals(a.multiply(b).mod(P), value(z));
			}
		}
	}

	@Test
	public void addWithCarryFoldsTheBorrowBackModP()
	{
		int[] z = new int[7];
		for (BigInteger a : samples())
			for (BigInteger b : samples())
			{
				FieldOps.addWithCarry(limbs(a), limbs(b), z);
				assertEquals(a.subtract(b).mod(P), value(z));
			}
	}

	@Test
	public void negatesModPWithZeroStayingZero()
	{
		int[] z = new int[7];
		for (BigInteger a : samples())
		{
			FieldOps.negate(limbs(a), z);
			assertEquals(a.negate().mod(P), value(z));
		}
	}
}
