// Stand-in for the library's raster image: an ARGB bitmap written as PNG.
package app.util;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class PngImage
{
	public Bitmap bitmap;
	public float dpiX, dpiY;
	public int pixelFormat;

	public PngImage(int width, int height, float dpiX, float dpiY, int pixelFormat)
	{
		bitmap = Bitmap.createBitmap(Math.max(width, 1), Math.max(height, 1), Bitmap.Config.ARGB_8888);
		this.dpiX = dpiX;
		this.dpiY = dpiY;
		this.pixelFormat = pixelFormat;
	}

	public void dispose()
	{
		bitmap.recycle();
	}

	// compression 0-9, as zlib levels
	public void write(InputSource sink, int compression)
	{
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100 - compression*10, png);
		byte[] bytes = png.toByteArray();
		sink.write(bytes, 0, bytes.length);
	}

	// a 32-bit ARGB image
	public PngImage(int width, int height, float dpiX, float dpiY)
	{
		this(width, height, dpiX, dpiY, 2498570);
	}
}
