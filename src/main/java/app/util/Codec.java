package app.util;

import android.graphics.Bitmap;

/**
 * Base of the image codecs: an image decoder built on image data and options, or an
 * encoder of kind n that writes to output. Each subclass overrides the role it plays.
 */
public abstract class Codec
{
	public int kind;
	public Object image;
	public Object options;
	public Object output;

	public Codec(int kind)
	{
		this.kind = kind;
	}

	public int encodeRaw(byte[] data, int width, int height, int offset, int[] stride, int scanlineStride)
	{
		throw new UnsupportedOperationException();
	}

	public void configure(EncodeOptions options)
	{
		this.options = options;
	}

	public int measureJpegSize(Bitmap bitmap)
	{
		throw new UnsupportedOperationException();
	}
}
