/*
 * Checks the little- and big-endian UTF-32 detectors. Confidence rises with a byte order mark and
 * with the number of valid four-byte units, and text in the other byte order yields null.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.nio.charset.Charset;

import org.junit.Test;

public class Utf32DetectorTest
{
	static final Utf32Detector LE = new Utf32LeDetector();
	static final Utf32Detector BE = new Utf32BeDetector();

	@Test
	public void confidenceFromBomAndValidUnits()
	{
		Charset le = Charset.forName("UTF-32LE");
		assertEquals(100, LE.detect(new ByteSource("scan".getBytes(le))).confidence);
		assertEquals(80, LE.detect(new ByteSource("ab".getBytes(le))).confidence);
		assertEquals(100, LE.detect(new ByteSource("\ufeffa".getBytes(le))).confidence);
		byte[] mixed = "abcdefghijkl".getBytes(le);
		// In little-endian order index 3 is the high byte of the first unit, so 0x80 there puts
		// that unit beyond the Unicode range.
		mixed[3] = (byte) 0x80;
		// With one of twelve units invalid, the score drops to 25.
		assertEquals(25, LE.detect(new ByteSource(mixed)).confidence);
		Charset be = Charset.forName("UTF-32BE");
		assertNull(LE.detect(new ByteSource("abc".getBytes(be))));
		assertEquals(100, BE.detect(new ByteSource("scan".getBytes(be))).confidence);
		assertNull(BE.detect(new ByteSource("abc".getBytes(le))));
		// Three zero bytes are shorter than one four-byte unit, so nothing is detected.
		assertNull(LE.detect(new ByteSource(new byte[3])));
	}
}
