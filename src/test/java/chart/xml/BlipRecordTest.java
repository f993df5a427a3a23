/*
 * Writes a named BlipRecord through a RevisionHelper into an in-memory ByteSink, then checks the
 * leading tag, the total length and the part header. It then reads the bytes back into a fresh
 * record, starting just past the part's tag.
 */
package chart.xml;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import app.util.BinaryReader;
import app.util.BspNode;
import app.util.ByteSink;
import java.util.Arrays;
import org.junit.Test;

public class BlipRecordTest
{
	@Test
	public void writesNameBlockAndPartsThatReadBack()
	{
		BlipRecord blip = new BlipRecord("pic");
		blip.name = "image1";
		blip.description = "caf\u00e9";
		blip.data = new byte[16];
		Arrays.fill(blip.data, (byte) 9);
		// The four uid bytes all differ, so any byte-order slip fails the read-back check.
		blip.uid = 0x01020304;
		BspNode node = new BspNode(0);
		node.stream = new ByteSink(0);
		blip.writeTo(new RevisionHelper(node));
		byte[] out = ((ByteSink) node.stream).toByteArray();

		// Tag 22 and the name in 62 bytes, then part 47 whose length is 6 + 10.
		assertArrayEquals(new byte[] {22, 0, 'p', 'i', 'c', 0}, Arrays.copyOf(out, 6));
		assertEquals(2 + 62 + 2 + 4 + 12 + 4 + 2 + 4 + 11 + 4 + 16 + 4, out.length);
		// Tags are little-endian shorts and the part length is a little-endian int, as 47, 0 and
		// 16, 0, 0, 0 show.
		assertArrayEquals(new byte[] {47, 0, 16, 0, 0, 0}, Arrays.copyOfRange(out, 64, 70));

		// Reading starts after the name block and the first tag.
		BlipRecord back = new BlipRecord(null);
		back.readFrom(new RevisionHelper(new BinaryReader(new ByteSink(out, 66, out.length - 66))));
		assertEquals("image1", back.name);
		assertEquals("caf\u00e9", back.description);
		assertArrayEquals(blip.data, back.data);
		assertEquals(0x01020304, back.uid);
	}
}
