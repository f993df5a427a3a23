/*
 * Checks the UTF-16LE detector's confidence scores: full confidence for longer little-endian text
 * or for a leading FF FE mark, a lower score for very short text, and no result for big-endian
 * text or a single code unit.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.nio.charset.StandardCharsets;

import org.junit.Test;

public class Utf16LeDetectorTest
{
	@Test
	public void scoresLittleEndianText()
	{
		Utf16LeDetector d = new Utf16LeDetector();
		assertEquals(100, d.detect(new ByteSource("Hello world, scan".getBytes(StandardCharsets.UTF_16LE))).confidence);
		assertEquals(100, d.detect(new ByteSource(new byte[] { (byte) 0xFF, (byte) 0xFE, 0x41 })).confidence);
		// Two characters give only 30, so short samples score well below longer ones.
		assertEquals(30, d.detect(new ByteSource("Hi".getBytes(StandardCharsets.UTF_16LE))).confidence);
		assertNull(d.detect(new ByteSource("Hello world".getBytes(StandardCharsets.UTF_16BE))));
		assertNull(d.detect(new ByteSource("H".getBytes(StandardCharsets.UTF_16LE))));
	}
}
