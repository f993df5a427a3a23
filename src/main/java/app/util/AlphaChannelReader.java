package app.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import java.io.ByteArrayOutputStream;

/**
 * Reads an image with its alpha channel out as a PNG image of its own (a PNG is kept as it is).
 */
public final class AlphaChannelReader
{
	public ImageData image;
	public Bitmap bitmap;
	public boolean hasAlpha;
	public ByteArrayOutputStream output = new ByteArrayOutputStream();

	public AlphaChannelReader(ImageData image)
	{
		this.image = image;
	}

	// premultiplied decodes colours premultiplied; encode writes the image with its alpha to output.
	public final void read(boolean premultiplied, boolean encode)
	{
		if (ImageFormats.detect(image.bytes) == 6)
			return;
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPremultiplied = premultiplied;
		bitmap = BitmapFactory.decodeByteArray(image.bytes, 0, image.bytes.length, options);
		if (bitmap == null)
			return;
		int w = bitmap.getWidth(), h = bitmap.getHeight();
		int[] pixels = new int[w * h];
		bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
		// Alpha counts only when some pixel is not opaque.
		for (int i = 0; i < pixels.length; i++)
			hasAlpha |= pixels[i] >>> 24 != 255;
		if (!hasAlpha || !encode)
			return;
		Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, output);
	}

	public final void dispose()
	{
		if (bitmap != null)
			bitmap.recycle();
	}
}
