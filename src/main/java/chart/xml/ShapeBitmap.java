package chart.xml;

import android.graphics.Bitmap;
import app.util.ByteSink;
import app.util.ColorValue;
import app.util.PaintStyle;
import app.util.PartList;
import app.util.PngImage;
import app.util.Rectangle;
import core.InvalidShapeException;
import java.io.ByteArrayOutputStream;

// A shape drawn as parts (in EMUs) with its bounds (in points), saved as a bitmap.
public class ShapeBitmap
{
	public Object size;
	public Object source;

	public ShapeBitmap(Frame shape)
	{
		RenderedFrame drawn = ContentWrapper.renderFrame(shape, new LayoutOptions());
		if (drawn == null || drawn.bounds == null)
			throw new InvalidShapeException("The shape can't be drawn.");
		source = drawn.group;
		size = new Rectangle(drawn.bounds.x, drawn.bounds.y, drawn.bounds.width, drawn.bounds.height);
	}

	// Draws the parts at the resolution times the scale; JPEG on white at the quality, else PNG.
	public void save(ByteSink out, ImageSaveParams params)
	{
		float dpi = (float) (params.resolution * params.scale);
		boolean jpeg = params.encoder.value == 5;
		byte[] png = raster.Rasterizer.rasterize((PartList) source, dpi, jpeg ? new ColorValue(0xFFFFFFFF) : ColorValue.NONE, 12700, new PaintStyle(null, null), params.settings);
		if (png == null)
			throw new InvalidShapeException("The shape covers no pixel.");
		if (!jpeg)
		{
			out.write(png, 0, png.length);
			return;
		}
		PngImage image = new PngImage(png);
		ByteArrayOutputStream jpg = new ByteArrayOutputStream();
		image.bitmap.compress(Bitmap.CompressFormat.JPEG, params.quality, jpg);
		image.dispose();
		out.write(jpg.toByteArray(), 0, jpg.size());
	}
}
