package raster;

import app.util.ByteSink;
import app.util.ColorValue;
import app.util.LayoutEngine;
import app.util.Matrix;
import app.util.PaintStyle;
import app.util.Painter;
import app.util.PartList;
import app.util.PngImage;
import app.util.Rectangle;

public final class Rasterizer
{
	// The parts' bounds drawn with paint at dpi on background, as PNG bytes; unit is EMUs per part
	// unit. Null when they cover no pixel.
	public static byte[] rasterize(PartList parts, float dpi, ColorValue background, int unit, PaintStyle paint, chart.xml.ImageSaveOptions options)
	{
		Rectangle bounds = new LayoutEngine(true, false).measure(parts);
		// part units to points
		float scale = 1.0F / unit;
		int width = (int) Math.ceil(bounds.width * scale * dpi / 72.0F);
		int height = (int) Math.ceil(bounds.height * scale * dpi / 72.0F);
		if (width <= 0 || height <= 0)
			return null;
		PartList page = new PartList();
		page.transform = new Matrix();
		page.transform.scale(scale, scale);
		page.transform.translate(-bounds.x, -bounds.y);
		page.add(parts);
		PngImage image = new PngImage(width, height, dpi, dpi);
		Painter painter = new Painter(image);
		try
		{
			painter.begin();
			painter.clear(background, width, height);
			paint.render(page, painter);
		}
		finally
		{
			painter.dispose();
		}
		ByteSink sink = new ByteSink(0);
		image.write(sink, 6);
		image.dispose();
		return sink.toByteArray();
	}
}
