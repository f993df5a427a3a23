package app.util;

import android.graphics.BitmapFactory;
import android.graphics.ColorSpace;

/**
 * Encoded image bytes and the colour space they declare (null when unknown).
 */
public final class ImageData
{
	public byte[] bytes;
	public ColorSpace color;

	public ImageData(byte[] bytes)
	{
		this.bytes = bytes;
		BitmapFactory.Options bounds = new BitmapFactory.Options();
		bounds.inJustDecodeBounds = true;
		BitmapFactory.decodeByteArray(bytes, 0, bytes.length, bounds);
		color = bounds.outColorSpace;
	}
}
