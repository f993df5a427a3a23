/*
 * Checks CrcEngine's lookup table against reflected CRC-32 values and its register's all-ones
 * start value, and that reverseBits mirrors the low n bits, all 64 included, within the timeout.
 */
package app.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class CrcEngineTest
{
	@Test
	public void buildsReflectedCrc32TableAndRegister()
	{
		CrcEngine e = new CrcEngine();
		assertEquals(0L, e.table[0]);
		assertEquals(0x77073096L, e.table[1]);
		assertEquals(0x2D02EF8DL, e.table[255]);
		assertEquals(0xFFFFFFFFL, e.crc);
		assertEquals(0b100L, CrcEngine.reverseBits(0b001, 3));
	}

	@Test(timeout = 1000)
	public void reversesAllSixtyFourBits()
	{
		assertEquals(Long.MIN_VALUE, CrcEngine.reverseBits(1, 64));
	}
}
