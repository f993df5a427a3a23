package app.util;

import android.graphics.Bitmap;

// Keys a colour out: pixels within tolerance of it on every channel become transparent.
public class ColorFilter
{
	public ColorValue key;
	public int tolerance;

	public ColorFilter(ColorValue key, int tolerance)
	{
		this.key = key;
		this.tolerance = tolerance;
	}

	public void apply(Bitmap bitmap)
	{
		int w = bitmap.getWidth(), h = bitmap.getHeight();
		int[] px = new int[w * h];
		bitmap.getPixels(px, 0, w, 0, 0, w, h);
		for (int i = 0; i < px.length; i++)
		{
			int c = px[i];
			if (Math.abs((c >> 16 & 0xff) - key.r) <= tolerance && Math.abs((c >> 8 & 0xff) - key.g) <= tolerance
					&& Math.abs((c & 0xff) - key.b) <= tolerance)
				px[i] = 0;
		}
		bitmap.setPixels(px, 0, w, 0, 0, w, h);
	}
}
