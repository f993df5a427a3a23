/*
 * Each encode call decodes the image bytes afresh, paints them onto the target's bitmap through
 * the transform with filtering, and returns the same target.
 */
package app.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

/**
 * Draws an image into a target drawing's raster through a transform.
 */
public final class FrameEncoder
{
	public ImageData image;
	public CodecOptions options;

	public FrameEncoder(ImageData image, CodecOptions options)
	{
		this.image = image;
		this.options = options;
	}

	public final Drawing encode(Drawing target, Matrix transform)
	{
		Bitmap frame = BitmapFactory.decodeByteArray(image.bytes, 0, image.bytes.length, options);
		new Canvas(target.bitmap).drawBitmap(frame, transform, new Paint(Paint.FILTER_BITMAP_FLAG));
		// Frees the decoded pixels at once; the target keeps what was painted.
		frame.recycle();
		return target;
	}
}
