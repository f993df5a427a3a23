package app.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class HashUtilTest
{
	@Test
	public void rotatesTheWrappedSumThenAddsTheIndex()
	{
		assertEquals(106, HashUtil.combineHash(1, 2, 3, 4, 10));
		// MAX_VALUE + 1 wraps to the top bit alone, which rotates round to bit 0
		assertEquals(6, HashUtil.combineHash(Integer.MAX_VALUE, 1, 0, 1, 5));
	}
}
