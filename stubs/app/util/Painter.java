// Stand-in for the library's raster painter: an Android canvas on a PngImage.
package app.util;

import android.graphics.Canvas;
import android.graphics.Color;

public class Painter
{
	public static PaintSettings defaults = new PaintSettings();

	public PngImage image;
	public Canvas canvas;

	public Painter(PngImage image)
	{
		this.image = image;
	}

	public void begin()
	{
		canvas = new Canvas(image.bitmap);
	}

	public void clear(ColorValue color, int width, int height)
	{
		canvas.clipRect(0, 0, width, height);
		canvas.drawColor(Color.argb(color.a, color.r, color.g, color.b));
	}

	public void dispose()
	{
		canvas = null;
	}

	// the paint settings it draws with
	public PaintSettings mode = defaults;

	public void setRenderingMode(PaintSettings mode)
	{
		this.mode = mode;
	}
}
