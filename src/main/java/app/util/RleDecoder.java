/*
 * Decodes a run-length block into pixel rows. It seeks to dataOffset, reads dataLength bytes and
 * expands the runs. When the packed row width differs from the destination stride, it decodes into
 * a temporary buffer first and then copies the buffer row by row.
 */
package app.util;

/**
 * Run-length decoder that unpacks a compressed block into scanlines.
 */
public final class RleDecoder extends ImageDecoder {

	@Override
	public final void decodeRle(byte[] destination, int destinationOffset, int destinationWidth,
			int destinationScanlineWidth) {
		stream.skipTo(dataOffset);

		byte[] rle = new byte[dataLength];
		reader.readFully(rle);

		int byteWidth = IntArith.computeScaled(bitsPerPixel, destinationWidth, 7, 8);

		byte[] scanline;
		int or;
		// When widths match, decoding writes straight into the destination, starting at
		// destinationOffset.
		if (byteWidth != destinationScanlineWidth) {
			scanline = new byte[height * byteWidth];
			or = 0;
		} else {
			scanline = destination;
			or = destinationOffset;
		}

		int offset = 0;
		int remaining = scanline.length;
		// The limit is the whole buffer length, so a direct decode may fill past the image's rows
		// up to the destination's end.
		while (or < remaining && offset < dataLength) {
			try {
				byte mode = rle[offset++];
				// A control byte n in 0..127 copies the next n + 1 bytes literally. A byte in
				// -1..-127 repeats the next byte 1 - n times, e.g. -3 gives four copies. -128
				// skips one extra byte.
				if (mode >= 0 && mode <= 127) {
					for (int i = 0; i < mode + 1; i++) {
						scanline[or++] = rle[offset++];
					}
				} else if (mode < 0 && mode >= -127) {
					byte val = rle[offset++];
					for (int i = 0; i < -mode + 1; i++) {
						scanline[or++] = val;
					}
				} else {
					offset++;
				}
			} catch (ArrayIndexOutOfBoundsException e) {
				/* Data is corrupted */
				e.printStackTrace();
				// Overrunning either array ends decoding, leaving the rest of the buffer
				// unwritten.
				break;
			}
		}

		if (byteWidth != destinationScanlineWidth) {
			offset = 0;
			// Copies height rows of byteWidth bytes, advancing the destination by the full stride
			// per row.
			for (int y = 0; y < height; y++) {
				System.arraycopy(scanline, offset, destination, destinationOffset, byteWidth);
				offset += byteWidth;
				destinationOffset += destinationScanlineWidth;
			}
		}
	}

}
