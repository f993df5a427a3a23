package chart.xml;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import app.util.PaintStyle;
import app.util.PngEncoder;
import app.util.PngImage;
import app.util.Rectangle;

// Blurs an encoder's image by the settings' radius, grown by the radius on every side so the blur
// isn't cut off, and in the settings' colour when one is set.
public class BlurFilter
{
	public BlurSettings settings;

	public BlurFilter(BlurSettings settings)
	{
		this.settings = settings;
	}

	public void apply(PngEncoder encoder, int compression, Rectangle area)
	{
		int r = (int) Math.round(settings.radius);
		PngImage source = encoder.image;
		Bitmap b = source.bitmap;
		PngImage grown = new PngImage(b.getWidth() + 2 * r, b.getHeight() + 2 * r, source.dpiX, source.dpiY);
		new Canvas(grown.bitmap).drawBitmap(b, r, r, PaintStyle.DEFAULT_PAINT);
		if (settings.color != null)
		{
			int[] px = new int[grown.getWidth() * grown.getHeight()];
			grown.bitmap.getPixels(px, 0, grown.getWidth(), 0, 0, grown.getWidth(), grown.getHeight());
			int rgb = settings.color.r << 16 | settings.color.g << 8 | settings.color.b;
			for (int i = 0; i < px.length; i++)
				px[i] = px[i] & 0xff000000 | rgb;
			grown.bitmap.setPixels(px, 0, grown.getWidth(), 0, 0, grown.getWidth(), grown.getHeight());
		}
		encoder.image = grown;
		encoder.setRadius(r);
		app.util.ByteSink sink = new app.util.ByteSink(0);
		grown.write(sink, compression);
		encoder.bytes = sink.toByteArray();
	}
}
