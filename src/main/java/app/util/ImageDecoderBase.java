package app.util;

import android.graphics.Bitmap;

/**
 * Decodes an image stream to a Bitmap.
 */
public abstract class ImageDecoderBase
{
	public abstract Bitmap decode(InputSource stream, ImageLoader.Options options);
}
