/*
 * Measures a bitmap's JPEG size at quality 100 by compressing it into a counting stream over a
 * reused byte sink. Raw encoding is refused, and configure fixes photometric 3, bits per sample
 * {2, 2} and sample format 1.
 */
package app.util;

import android.graphics.Bitmap;

public final class JpegSizeCounter extends Codec {
    public final ByteSink counter = new ByteSink(0);

    public JpegSizeCounter() {
        super(2);
    }

    @Override
    public int encodeRaw(byte[] data, int width, int height, int offset, int[] stride, int scanlineStride) {
        throw new UnsupportedOperationException("Use int encode(Bitmap raster, int off, int width, int height, int[] bitsPerSample, int scanlineStride) method");
    }

    @Override
    public void configure(EncodeOptions options) {
        this.options = options;
        options.setColorMap(null);
        options.setExtraSamples(new char[] {});
        options.photometric = 3;
        options.bitsPerSample = new char[] {2, 2};
        options.sampleFormat = new char[] {1};
        options.stripOffsets = new long[][] {};
    }

    @Override
    public int measureJpegSize(Bitmap bitmap) {
        counter.seek(0L);
        counter.setLength(0L);
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, new CountingOutputStream(counter));
        // The bitmap is recycled right after compressing, so callers must not use it afterwards.
        bitmap.recycle();
        long size = counter.length();
        // Once the length has been read, the sink is pointed at the buffer held by the output
        // stream wrapper.
        counter.setStore((ByteStore) ((StreamWrapper) output).buffer);
        return (int) size;
    }
}
