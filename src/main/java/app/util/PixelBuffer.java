/*
 * The constructor copies the pixels into data row by row, with pixel (x, y) at y * width + x. The
 * getters and setPixel touch only that array, and the bitmap changes only when unlock copies the
 * whole array back.
 */
package app.util;

import android.graphics.Bitmap;

// The ARGB pixels of a bitmap, copied out to be edited; unlock writes them back.
public class PixelBuffer
{
	public Bitmap bitmap;
	public int[] data;

	public PixelBuffer(Bitmap bitmap)
	{
		this.bitmap = bitmap;
		data = new int[bitmap.getWidth()*bitmap.getHeight()];
		bitmap.getPixels(data, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
	}

	public byte alpha(int i)
	{
		return (byte) (data[i] >>> 24);
	}

	public byte red(int i)
	{
		return (byte) (data[i] >> 16);
	}

	public byte green(int i)
	{
		return (byte) (data[i] >> 8);
	}

	public byte blue(int i)
	{
		return (byte) data[i];
	}

	public void setPixel(int i, byte alpha, byte red, byte green, byte blue)
	{
		// Masking each byte to 0..255 keeps a negative byte from setting the higher bits.
		data[i] = (alpha & 0xff) << 24 | (red & 0xff) << 16 | (green & 0xff) << 8 | blue & 0xff;
	}

	public void unlock()
	{
		bitmap.setPixels(data, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
	}
}
