/*
 * Checks BinaryReader over a ByteSink: readChars decodes the requested number of characters and
 * leaves the position just after their bytes, readBytes returns only what is left when asked for
 * more, and reading a short from a single byte throws EOFException.
 */
package app.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.EOFException;

import org.junit.Test;

public class BinaryReaderTest {
	@Test
	public void readsCharsThenStepsBackToTheirEnd() {
		BinaryReader r = new BinaryReader(new ByteSink("hello".getBytes(), false));
		assertArrayEquals(new char[] {'h', 'e'}, r.readChars(2));
		assertEquals('l', r.readByte());
		// Asking for 10 bytes with 2 left returns just those 2.
		assertArrayEquals(new byte[] {'l', 'o'}, r.readBytes(10));
	}

	@Test
	public void readsMultiByteCharsAndStopsAfterThem() throws Exception {
		// The first character takes two bytes in UTF-8, so the next byte read must be 'a'.
		BinaryReader r = new BinaryReader(new ByteSink("\u00e9ab".getBytes("UTF-8"), false));
		assertArrayEquals(new char[] {'\u00e9'}, r.readChars(1));
		assertEquals('a', r.readByte());
		// Asking for 3 characters with one left yields just 'b'.
		assertArrayEquals(new char[] {'b'}, r.readChars(3));
	}

	@Test(expected = EOFException.class)
	public void readingPastTheEndFails() {
		BinaryReader r = new BinaryReader(new ByteSink(new byte[] {1}, false));
		r.readShort();
	}
}
