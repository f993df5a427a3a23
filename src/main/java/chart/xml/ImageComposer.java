package chart.xml;

import app.util.PngImage;

public final class ImageComposer
{
	// The first image with its alpha scaled by the second's (by what the second leaves uncovered when
	// invert); both the same size.
	public static byte[] compose(byte[] image, byte[] mask, boolean invert)
	{
		PngImage target = new PngImage(image);
		int[] px = RenderUtils.pixels(target);
		int[] m = RenderUtils.pixels(new PngImage(mask));
		for (int i = 0; i < px.length; i++)
		{
			int a = m[i] >>> 24;
			px[i] = (px[i] >>> 24) * (invert ? 255 - a : a) / 255 << 24 | px[i] & 0xffffff;
		}
		return RenderUtils.write(target, px);
	}
}
