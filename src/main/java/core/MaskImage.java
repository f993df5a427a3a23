package core;

import android.graphics.Bitmap;

import app.util.PixelBuffer;

// A mask held in a bitmap.
public class MaskImage
{
	public Bitmap bitmap;

	public MaskImage(Bitmap bitmap)
	{
		this.bitmap = bitmap;
	}

	public PixelBuffer lockPixels()
	{
		return new PixelBuffer(bitmap);
	}
}
