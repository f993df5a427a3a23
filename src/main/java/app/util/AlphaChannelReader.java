package app.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import java.io.ByteArrayOutputStream;

/**
 * Reads an image's alpha channel out as a grey PNG image of its own.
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

	// premultiplied decodes colours premultiplied; encode writes the grey image to output.
	public final void read(boolean premultiplied, boolean encode)
	{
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
		{
			int a = pixels[i] >>> 24;
			hasAlpha |= a != 255;
			pixels[i] = Color.rgb(a, a, a);
		}
		if (!hasAlpha || !encode)
			return;
		Bitmap grey = Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
		grey.setHasAlpha(false);
		grey.compress(Bitmap.CompressFormat.PNG, 100, output);
	}

	public final void dispose()
	{
		if (bitmap != null)
			bitmap.recycle();
	}
}
