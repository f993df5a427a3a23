/*
 * Checks ByteLookupFilter.applyLookup, which reads rows of packed pixels from the source starting
 * at dataOffset, reverses the bit order of each byte, and writes each row into the buffer at a
 * start offset and stride. filter sets source and input to the same sink, along with the pixel
 * depth and row count.
 */
package app.util;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;

public class ByteLookupFilterTest
{
	private static ByteLookupFilter filter(byte[] file, int offset, int bitsPerPixel, int rows)
	{
		ByteLookupFilter f = new ByteLookupFilter();
		f.source = f.input = new ByteSink(file, false);
		f.dataOffset = offset;
		f.bitsPerPixel = bitsPerPixel;
		f.rowCount = rows;
		return f;
	}

	@Test
	public void reversesBitOrderOfContiguousRows()
	{
		byte[] file = {9, 0x01, (byte)0x80, 0x0F, (byte)0xF0};
		byte[] buf = new byte[4];
		// Offset 1 skips the leading 9; each byte is bit-reversed, so 0x01 becomes 0x80 and 0x0F
		// becomes 0xF0.
		filter(file, 1, 8, 2).applyLookup(buf, 0, 2, 2);
		assertArrayEquals(new byte[] {(byte)0x80, 0x01, (byte)0xF0, 0x0F}, buf);
	}

	@Test
	public void placesRowsAtStrideAndLeavesGaps()
	{
		// three 4-bit pixels are 2 bytes a row
		byte[] file = {0x03, 0x10, 0x40, 0x02};
		byte[] buf = {5, 5, 5, 5, 5, 5, 5};
		// Rows land at buffer offsets 1 and 1 + 3 = 4, so indexes 0, 3 and 6 keep their 5s.
		filter(file, 0, 4, 2).applyLookup(buf, 1, 3, 3);
		assertArrayEquals(new byte[] {5, (byte)0xC0, 0x08, 5, 0x02, 0x40, 5}, buf);
	}
}
