/*
 * Each record is a little-endian 4-byte count, the UTF-8 text and two zero bytes, with the count
 * covering both: 3 + 2 = 5, and 2 for null.
 */
package chart.xml;

import static org.junit.Assert.assertArrayEquals;

import app.util.ByteSink;
import app.util.RecordWriter;
import org.junit.Test;

public class PlainTextRecordTest
{
	@Test
	public void writesLengthTextAndTwoZeros()
	{
		ByteSink sink = new ByteSink(0);
		new PlainTextRecord("h\u00e9").write(new RecordWriter(sink));
		new PlainTextRecord(null).write(new RecordWriter(sink));
		assertArrayEquals(new byte[] {5, 0, 0, 0, 'h', (byte)0xC3, (byte)0xA9, 0, 0, 2, 0, 0, 0, 0, 0}, sink.toByteArray());
	}
}
