/*
 * Reads rowCount rows of packed pixel bytes from dataOffset into the caller's buffer and replaces
 * each byte with its entry in PixelTables.BYTE_LOOKUP.
 */
package app.util;

public final class ByteLookupFilter extends RasterReader {
    @Override
    public final void applyLookup(byte[] buf, int pos, int width, int stride) {
        source.seek(dataOffset);
        // Bytes per row, rounded up: 10 pixels at 1 bit give (10 + 7) / 8 = 2.
        width = IntArith.computeScaled(bitsPerPixel, width, 7, 8);
        int offset;
        int rowEnd;
        if (width == stride) {
            // rows are contiguous: read and map everything in one pass
            offset = width * rowCount;
            input.readFully(buf, pos, offset);
            offset = pos + offset;

            for (int i = pos; i < offset; ++i) {
                buf[i] = PixelTables.BYTE_LOOKUP[buf[i] & 255];
            }

        } else {
            // Reads one row at a time and advances pos by stride, leaving the padding bytes
            // between rows as they were.
            for (rowEnd = 0; rowEnd < rowCount; ++rowEnd) {
                input.readFully(buf, pos, width);
                offset = pos + width;

                for (int j = pos; j < offset; ++j) {
                    buf[j] = PixelTables.BYTE_LOOKUP[buf[j] & 255];
                }

                pos += stride;
            }

        }
    }
}
