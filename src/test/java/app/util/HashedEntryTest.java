/*
 * Checks that HashedEntry keeps its name and context and records the payload's CRC-32 and SHA-1
 * digest, each compared with the JDK's own result.
 */
package app.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.security.MessageDigest;
import java.util.zip.CRC32;

import org.junit.Test;

public class HashedEntryTest
{
	@Test
	public void keepsNameChecksumAndDigest() throws Exception
	{
		byte[] data = "entry data".getBytes("UTF-8");
		EntryContext context = new EntryContext() {};
		HashedEntry e = new HashedEntry("name", data, context);
		CRC32 crc = new CRC32();
		crc.update(data);
		assertEquals("name", e.name);
		// CRC32.getValue returns an unsigned value in a long; the cast keeps its low 32 bits,
		// which is what the int field holds.
		assertEquals((int) crc.getValue(), e.crc);
		assertArrayEquals(MessageDigest.getInstance("SHA-1").digest(data), e.header.bytes);
		assertEquals(context, e.context);
	}
}
