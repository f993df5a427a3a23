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
	// a metafile decoder's metafile (MetafileImage) and load options (RenderContext)
	public Object config;
	public Object renderContext;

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

	public Codec(LayoutConfig config, RenderContext renderContext)
	{
		this.config = config;
		this.renderContext = renderContext;
	}

	// A metafile decoder drawing through processor; EMF+ is played by LineLayoutTask.
	public static Codec create(MetafileReader stream, MetafileProcessor processor)
	{
		if (stream.kind != 2)
			return new MetafileCodec(stream, processor);
		return new LineLayoutTask(new LayoutConfig(stream), processor.context instanceof RenderContext ? (RenderContext) processor.context : new RenderContext(null, null));
	}

	public PartList decode(MetafileSettings settings)
	{
		return createLayout(new LayoutRequest(((MetafileImage) config).stream, settings));
	}

	public PartList createLayout(LayoutRequest request)
	{
		throw new UnsupportedOperationException();
	}

	// Maps the metafile's bounds onto size.
	public void resize(PartList tree, long size)
	{
		Rectangle f = ((MetafileImage) config).bounds;
		tree.matrix = new Matrix();
		tree.matrix.translate(-f.x, -f.y, 0);
		tree.matrix.scale(Float.intBitsToFloat((int) size) / f.width, sizing.SizeMath.height(size) / f.height, 1);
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
