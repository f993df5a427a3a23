/*
 * Reads one fixed byte array through DataReader: reader type 0 reads multi-byte values big-endian
 * and type 1 reads them little-endian.
 */
package app.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class DataReaderTest {
	static final byte[] DATA = {0x12, 0x34, 0x01, 0x02, 0x03, 0x04, 0x01, 0x02, 0x03, 'H', 'i', (byte) 0xE9, 0x7F};

	@Test
	public void typeZeroReadsBigEndian() {
		DataReader r = new DataReader(new ByteSink(DATA, false), 0);
		assertEquals(0x1234, r.readShort());
		assertEquals(0x01020304, r.readInt());
		// The bytes 01 02 03 read as a 24-bit big-endian value give 0x010203, which is 66051.
		assertEquals(66051, r.readUInt24());
		// readChars takes one byte per char, so 0xE9 becomes U+00E9.
		assertArrayEquals(new char[] {'H', 'i', '\u00E9'}, r.readChars(3));
		assertFalse(r.isAtEnd());
		assertEquals(0x7F, r.readByte());
		assertTrue(r.isAtEnd());
	}

	@Test
	public void otherTypesReadLittleEndian() {
		DataReader r = new DataReader(new ByteSink(DATA, false), 1);
		assertEquals(0x3412, r.readShort());
		assertEquals(0x04030201, r.readInt());
		assertFalse(r.isAtEnd());
		DataReader le = new DataReader(new ByteSink(DATA, false), 1);
		// On a fresh type 1 reader, readLong gives the first eight bytes in their stored order.
		assertEquals(0x1234010203040102L, le.readLong());
		// After those eight bytes, the next two are 0x03 and 'H'.
		assertArrayEquals(new byte[] {0x03, 'H'}, le.readBytesOf(2));
	}
}
