/*
 * PackedIntArray.bitSizeOf is checked for type codes 0, 3 and 5 (8, 32 and 64 bits), and code 6
 * must be rejected with an IllegalArgumentException whose message names the code.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;

public class PackedIntArrayTest
{
	@Test
	public void bitSizeByTypeCode()
	{
		assertEquals(8, PackedIntArray.bitSizeOf(0));
		assertEquals(32, PackedIntArray.bitSizeOf(3));
		assertEquals(64, PackedIntArray.bitSizeOf(5));
		try
		{
			PackedIntArray.bitSizeOf(6);
			fail();
		}
		catch (IllegalArgumentException e)
		{
			assertEquals("Unknown data type 6", e.getMessage());
		}
	}
}
