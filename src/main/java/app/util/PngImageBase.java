package app.util;

import android.graphics.Bitmap;

// A raster image held in an ARGB bitmap.
public class PngImageBase
{
	public Bitmap bitmap;

	public int getWidth()
	{
		return bitmap.getWidth();
	}

	public int getHeight()
	{
		return bitmap.getHeight();
	}

	// its pixels, to edit and write back with unlock
	public PixelBuffer getPixels()
	{
		return new PixelBuffer(bitmap);
	}

	public void dispose()
	{
		bitmap.recycle();
	}

	public void close()
	{
		dispose();
	}
}
