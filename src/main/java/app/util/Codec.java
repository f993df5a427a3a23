package app.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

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

	public Codec(ImageData image, CodecOptions options)
	{
		this.image = image;
		this.options = options;
	}

	public static Codec create(ImageData image, CodecOptions options)
	{
		return new AlphaImageCodec(image, options);
	}

	// A metafile decoder drawing through processor.
	public static Codec create(MetafileReader stream, MetafileProcessor processor)
	{
		return new MetafileCodec(stream, processor);
	}

	public PartList decode(MetafileSettings settings)
	{
		throw new UnsupportedOperationException();
	}

	public void resize(PartList tree, long size)
	{
		throw new UnsupportedOperationException();
	}

	// Decodes the image as it is.
	public Drawing decodeWithAlpha(RenderRequest request)
	{
		ImageData data = (ImageData)image;
		Bitmap bitmap = BitmapFactory.decodeByteArray(data.bytes, 0, data.bytes.length, (CodecOptions)options);
		if (bitmap == null)
			throw new ImageLoadException("Image data can't be decoded.");
		return new Drawing(bitmap);
	}

	public Drawing encodeFrame(RenderRequest request)
	{
		throw new UnsupportedOperationException();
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
