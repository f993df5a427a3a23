// Stand-in for the library's raster image: an ARGB bitmap written as PNG.
package app.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;

public class PngImage extends PngImageBase
{
	public float dpiX, dpiY;

	public PngImage(int width, int height, float dpiX, float dpiY, int pixelFormat)
	{
		bitmap = Bitmap.createBitmap(Math.max(width, 1), Math.max(height, 1), Bitmap.Config.ARGB_8888);
		this.dpiX = dpiX;
		this.dpiY = dpiY;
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

	// decoded from PNG (or other encoded image) bytes
	public PngImage(byte[] data)
	{
		Bitmap decoded = BitmapFactory.decodeByteArray(data, 0, data.length);
		if (decoded == null)
			throw new IllegalArgumentException("Image data can't be decoded.");
		bitmap = decoded.copy(Bitmap.Config.ARGB_8888, true);
		dpiX = dpiY = 96.0F;
	}

	public void save(InputSource sink)
	{
		write(sink, 6);
	}

	public void applyFilter(ColorFilter filter)
	{
		filter.apply(bitmap);
	}
}
