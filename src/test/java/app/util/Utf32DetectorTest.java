package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.nio.charset.Charset;

import org.junit.Test;

public class Utf32DetectorTest
{
	static final Utf32Detector LE = new Utf32Detector()
	{
		@Override
		public String charsetName()
		{
			return "UTF-32LE";
		}

		@Override
		public int readCodePoint(byte[] b, int i)
		{
			return (b[i] & 0xFF) | (b[i + 1] & 0xFF) << 8 | (b[i + 2] & 0xFF) << 16 | b[i + 3] << 24;
		}
	};

	@Test
	public void confidenceFromBomAndValidUnits()
	{
		Charset le = Charset.forName("UTF-32LE");
		assertEquals(100, LE.detect(new ByteSource("scan".getBytes(le))).confidence);
		assertEquals(80, LE.detect(new ByteSource("ab".getBytes(le))).confidence);
		assertEquals(100, LE.detect(new ByteSource("\ufeffa".getBytes(le))).confidence);
		byte[] mixed = "abcdefghijkl".getBytes(le);
		mixed[3] = (byte) 0x80;
		assertEquals(25, LE.detect(new ByteSource(mixed)).confidence);
		assertNull(LE.detect(new ByteSource("abc".getBytes(Charset.forName("UTF-32BE")))));
		assertNull(LE.detect(new ByteSource(new byte[3])));
	}
}
