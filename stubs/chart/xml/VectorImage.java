// Stand-in for the SVG loader: reads the picture's width and height attributes only.
package chart.xml;

import app.util.InputSource;
import common.ImageRenderer;
import common.RenderSize;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class VectorImage
{
	public int width = 100;
	public int height = 100;

	public static VectorImage load(InputSource input, ImageFormat format)
	{
		byte[] data = new byte[(int) input.length()];
		input.read(data, 0, data.length);
		String text = new String(data, java.nio.charset.StandardCharsets.UTF_8);
		VectorImage image = new VectorImage();
		Matcher m = Pattern.compile("<svg[^>]*?\\swidth=\"(\\d+)[^>]*?\\sheight=\"(\\d+)").matcher(text);
		if (m.find())
		{
			image.width = Integer.parseInt(m.group(1));
			image.height = Integer.parseInt(m.group(2));
		}
		return image;
	}

	public final ImageRenderer createRenderer(RenderSize width, RenderSize height)
	{
		return new ImageRenderer(this.width, this.height);
	}
}
