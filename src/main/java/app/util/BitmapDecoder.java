/*
 * Decodes an InputSource into an Android Bitmap, choosing the decoder from the requested format
 * code. Code 8 uses RawDecoder, code 9 uses decodeGif, and every other code uses PlatformDecoder.
 * Each path and the outer method put the stream position back, so callers see the stream where
 * they left it. Any failure becomes an ImageLoadException that carries only the message.
 */
package app.util;

import android.graphics.Bitmap;

public final class BitmapDecoder extends ImageDecoderBase {
    @Override
    public final Bitmap decode(InputSource stream, ImageLoader.Options options)
    {
        var streamLength = stream.length();
        // An empty stream gives null with no exception, which is also what a decoder that returns
        // null without throwing produces.
        if (streamLength == 0L)return null;

        Bitmap result = null;
        Throwable bitmapExc = null;

        var reqType = options.format;
        var backup_pos = stream.getPosition();
        int kind = reqType.intValue();

        try {
            if (kind == 8)
            {
                long pos = 0;
                try {
                    pos = stream.getPosition();
                    // RawDecoder reads from the start of the stream, whatever position the caller
                    // left it at.
                    stream.seek(0L);

                    var sonyDec = new RawDecoder();
                    sonyDec.read(stream);

                    result = sonyDec.toBitmap();
                } finally {
                    stream.seek(pos);
                }

            } else if (kind == 9)
            {
                result = decodeGif(stream);
            }
            else
            {
                long pos = stream.getPosition();
                var decoder = new PlatformDecoder(stream, reqType);
                try {
                    result = decoder.decode();
                }
                finally {
                    stream.seek(pos);
                }

            }
        } catch (Throwable exc) {

            bitmapExc = exc;
            result = null;
        } finally {
            stream.seek(backup_pos);

            if(result == null) {
                if (bitmapExc != null) {
                    throw new ImageLoadException(bitmapExc.getMessage ());
                }
            }

        }
        return result;
    }
    /**
     * Rewinds to byte 0, decodes the whole GIF and returns only frame 0, restoring the caller's
     * position even when decoding throws.
     */
    public static Bitmap decodeGif(InputSource stream)
    {
        long pos = 0;
        try {
            pos = stream.getPosition();
            stream.seek(0L);

            var gifDec = new GifDecoder();
            gifDec.read(new SourceInputStream(stream));

            var result = gifDec.getFrame(0);
            if (result == null)
                throw new IllegalStateException("GifDecoder didn't manage to read this image, try Android's native decoder.");

            return result;
        } finally {
            stream.seek(pos);
        }

    }


}
