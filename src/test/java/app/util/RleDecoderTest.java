/*
 * RleDecoder.decodeRle is run on hand-made run-length data read through a ByteSink, with the
 * header skipped by dataOffset. Literal and repeat runs, rows copied into a wider stride, and a
 * truncated run that stops decoding are covered.
 */
package app.util;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;

public class RleDecoderTest
{
	/**
	 * Points both stream and reader at the data, then sets where the run data starts, its length,
	 * the pixel depth and the row count.
	 */
	private static RleDecoder decoder(byte[] file, int offset, int bitsPerPixel, int height)
	{
		RleDecoder d = new RleDecoder();
		d.stream = d.reader = new ByteSink(file, false);
		d.dataOffset = offset;
		d.dataLength = file.length - offset;
		d.bitsPerPixel = bitsPerPixel;
		d.height = height;
		return d;
	}

	@Test
	public void unpacksLiteralAndRepeatRunsIntoScanlines()
	{
		// two header bytes, then "copy 4" and "repeat 9 four times"
		byte[] file = {7, 7, 3, 1, 2, 3, 4, -3, 9};
		byte[] dest = new byte[8];
		// Count 3 copies 3 + 1 = 4 bytes, and count -3 repeats the next byte 1 - (-3) = 4 times.
		// Four 8-bit pixels a row fill two 4-byte rows.
		decoder(file, 2, 8, 2).decodeRle(dest, 0, 4, 4);
		assertArrayEquals(new byte[] {1, 2, 3, 4, 9, 9, 9, 9}, dest);
	}

	@Test
	public void copiesRowsOutWhenStrideIsWider()
	{
		// 10 one-bit pixels are 2 bytes a row; -128 skips itself and the next byte
		byte[] file = {-1, (byte)0xAA, -128, 42, 1, 0x55, 0x66};
		byte[] dest = new byte[6];
		// -1 repeats 0xAA twice to fill row 0, the -128 pair is skipped, and 1 copies 0x55 and
		// 0x66 into row 1. Rows land 4 bytes apart, so bytes 2 and 3 stay zero.
		decoder(file, 0, 1, 2).decodeRle(dest, 0, 10, 4);
		assertArrayEquals(new byte[] {(byte)0xAA, (byte)0xAA, 0, 0, 0x55, 0x66}, dest);
	}

	@Test
	public void corruptRunKeepsBytesAlreadyWritten()
	{
		byte[] file = {5, 1, 2};
		byte[] dest = new byte[6];
		// Count 5 asks for 6 literal bytes but only 2 follow.
		decoder(file, 0, 8, 1).decodeRle(dest, 0, 6, 6);
		assertArrayEquals(new byte[] {1, 2, 0, 0, 0, 0}, dest);
	}
}
