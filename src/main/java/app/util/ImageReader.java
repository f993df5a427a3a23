package app.util;

import android.graphics.BitmapFactory;

// Reads a picture's pixel size from its header.
public final class ImageReader
{
	public static ImageSize readSize(byte[] data)
	{
		BitmapFactory.Options o = new BitmapFactory.Options();
		o.inJustDecodeBounds = true;
		BitmapFactory.decodeByteArray(data, 0, data.length, o);
		return new ImageSize(Math.max(o.outWidth, 0), Math.max(o.outHeight, 0));
	}
}
