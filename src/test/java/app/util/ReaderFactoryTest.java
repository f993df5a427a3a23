/*
 * ReaderFactory mode 0 gives a ByteReader that returns raw UTF-8 bytes, while mode 1 decodes
 * characters and returns -1 at the end.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;

import org.junit.Test;

public class ReaderFactoryTest
{
	@Test
	public void modeChoosesByteOrCharReader() throws Exception
	{
		ByteSource source = new ByteSource("\u00e9a".getBytes(StandardCharsets.UTF_8));
		PullReader bytes = new ReaderFactory(source, 0).createReader();
		assertTrue(bytes instanceof ByteReader);
		// The first of é's two UTF-8 bytes comes back undecoded.
		assertEquals(0xC3, bytes.read());
		PullReader chars = new ReaderFactory(source, 1).createReaderUnchecked();
		assertEquals('\u00e9', chars.read());
		assertEquals('a', chars.read());
		assertEquals(-1, chars.read());
	}
}
