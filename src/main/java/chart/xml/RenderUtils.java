package chart.xml;

public final class RenderUtils
{
	// Hands the outline spec and the front and back fills to the item.
	public static void apply(RenderSpec spec, Fill front, Fill back, RenderItem item)
	{
		item.outlineSpec = spec;
		item.frontFill = front;
		item.backFill = back;
	}

	public static Fill toFill(Object value)
	{
		return value instanceof Fill ? (Fill) value : null;
	}

	// 0 when the part is shown and takes part in the layout, 1 when it is skipped
	public static int skipState(LayoutPart part)
	{
		return part.visible ? 0 : 1;
	}

	// Raster effects on PNG bytes. tint: every pixel in the colour, its alpha scaled by the colour's.
	public static byte[] tint(byte[] png, app.util.ColorValue color)
	{
		app.util.PngImage image = new app.util.PngImage(png);
		int[] px = image.getPixels().data;
		for (int i = 0; i < px.length; i++)
			px[i] = (px[i] >>> 24) * color.a / 255 << 24 | color.r << 16 | color.g << 8 | color.b;
		return write(image, px);
	}

	// Blurred by radius pixels; smooth runs the box blur three times, near a Gaussian.
	public static byte[] blur(byte[] png, int radius, boolean smooth)
	{
		app.util.PngImage image = new app.util.PngImage(png);
		app.util.PngEncoder encoder = new app.util.PngEncoder(image);
		if (smooth)
			encoder.setRadius(radius);
		else
			encoder.blurOnce(radius);
		encoder.encode();
		image.dispose();
		return encoder.toByteArray();
	}

	// An inner glow of the shape: its outside (beyond the image's edges too) blurred into it, kept
	// inside the shape.
	public static byte[] spread(byte[] png, int radius, boolean smooth)
	{
		app.util.PngImage image = new app.util.PngImage(png);
		int w = image.getWidth(), h = image.getHeight();
		int[] shape = image.getPixels().data;
		app.util.PngImage grown = new app.util.PngImage(w + 2 * radius, h + 2 * radius, 96, 96);
		int[] outside = new int[grown.getWidth() * grown.getHeight()];
		java.util.Arrays.fill(outside, 0xff000000);
		for (int y = 0; y < h; y++)
			for (int x = 0; x < w; x++)
				outside[(y + radius) * grown.getWidth() + x + radius] = 255 - (shape[y * w + x] >>> 24) << 24;
		int[] blurred = new app.util.PngImage(blur(write(grown, outside), radius, smooth)).getPixels().data;
		for (int y = 0; y < h; y++)
			for (int x = 0; x < w; x++)
			{
				int i = y * w + x, a = blurred[(y + radius) * (w + 2 * radius) + x + radius] >>> 24;
				shape[i] = (shape[i] >>> 24) * a / 255 << 24 | shape[i] & 0xffffff;
			}
		return write(image, shape);
	}

	// The image as a part centred on the context's bounds, its pixels back in context units.
	public static app.util.PartList toPartList(RenderContext context, byte[] png)
	{
		app.util.ImageInfo info = app.util.ImageInfoReader.read(png);
		float scale = context.unit * 72.0F / 96.0F;
		float width = info.getWidth() * scale, height = info.getHeight() * scale;
		app.util.Rectangle b = context.bounds;
		app.util.PartList list = new app.util.PartList();
		list.add(new app.util.RenderNode(geometry.PointMath.pack(b.x - (width - b.width) / 2, b.y - (height - b.height) / 2),
				sizing.SizeMath.pack(width, height), png));
		return list;
	}

	static byte[] write(app.util.PngImage image, int[] px)
	{
		image.bitmap.setPixels(px, 0, image.getWidth(), 0, 0, image.getWidth(), image.getHeight());
		app.util.ByteSink sink = new app.util.ByteSink(0);
		image.write(sink, 6);
		image.dispose();
		return sink.toByteArray();
	}
}
