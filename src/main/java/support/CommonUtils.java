package support;

import app.font.FontUtils;
import app.util.InputSource;
import java.io.IOException;
import java.io.OutputStream;

public final class CommonUtils
{
	// twips in the given points
	public static int fromPoints(int points)
	{
		return points * 20;
	}

	// half away from zero, as sizes are keyed
	public static int round(double value)
	{
		return (int) Math.round(value);
	}

	// A packed size in twips (width and height as float bits) to whole pixels at the scale and
	// resolutions, packed the same way.
	public static long scaleSize(long sizeTwips, float scale, double dpiX, double dpiY)
	{
		float w = Float.intBitsToFloat((int) sizeTwips), h = FontUtils.highPart(sizeTwips);
		return FontUtils.pack(round(w / 1440.0 * dpiX * scale), round(h / 1440.0 * dpiY * scale));
	}

	// the rest of the source, from its position on
	public static void copy(InputSource source, OutputStream out) throws IOException
	{
		byte[] buffer = new byte[8192];
		int n;
		while ((n = source.readBytes(buffer, 0, buffer.length)) > 0)
			out.write(buffer, 0, n);
	}
}
