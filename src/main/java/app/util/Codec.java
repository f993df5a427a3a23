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

	// An effect renderer's context (chart.xml.RenderContext): unit, mode and paint settings.
	public Object context;

	public Codec(chart.xml.RenderContext context)
	{
		this.context = context;
	}

	// Renders the parts; an effect renderer does it by applying its effect.
	public PartList render(PartList parts)
	{
		return applyEffect(parts);
	}

	public PartList applyEffect(PartList parts)
	{
		throw new UnsupportedOperationException();
	}

	// The box the parts cover when drawn, strokes included.
	public LayoutEngine getBoundsCalculator()
	{
		return new LayoutEngine(true, false);
	}

	public LayoutEngine getMeasurer()
	{
		return getBoundsCalculator();
	}

	public chart.xml.ImageSaveOptions getOptions()
	{
		return ((chart.xml.RenderContext) context).getOptions();
	}

	public boolean isAntialiased()
	{
		return ((chart.xml.RenderContext) context).paintOptions.antiAlias;
	}

	// Mode 0 draws effects as shapes (no raster blur).
	public boolean isVectorMode()
	{
		return ((chart.xml.RenderContext) context).getMode() == 0;
	}

	// A length in the context's units (unit EMUs each) to whole pixels at 96 dpi.
	public int toPixels(double length)
	{
		return PartUtils.round(length / ((chart.xml.RenderContext) context).unit * 96.0 / 72.0);
	}

	// The parts as a transparent PNG at 96 dpi, covering their bounds.
	public byte[] renderToPng(PartList parts)
	{
		return renderBitmap(parts, 96.0F, ColorValue.NONE);
	}

	public byte[] encodeParts(PartList parts)
	{
		return renderToPng(parts);
	}

	// The parts' bounds drawn at dpi on background, as PNG bytes; null when they cover no pixel.
	public byte[] renderBitmap(PartList parts, float dpi, ColorValue background)
	{
		return raster.Rasterizer.rasterize(parts, dpi, background, ((chart.xml.RenderContext) context).unit, new PaintStyle(null, null), getOptions());
	}

	// An image encoder's output for the first length bytes of an image in format (ImageFormats).
	public String encode(byte[] data, int length, int format, boolean alpha)
	{
		throw new UnsupportedOperationException();
	}
}
