package units;

import app.util.PathData;
import sizing.SizeMath;

// Points (1/72 inch) to pixels.
public final class Units
{
	public static boolean isValid(PathData clip)
	{
		return clip != null && !clip.figures.isEmpty();
	}

	public static double toPixels(float points)
	{
		return points*96.0/72.0;
	}

	// A packed size in points, scaled, in whole pixels at the resolutions: width in the low 32 bits, height in the high.
	public static long toPixelSize(long size, float scale, double dpiX, double dpiY)
	{
		long width = Math.round(Float.intBitsToFloat((int) size)*scale*dpiX/72.0);
		long height = Math.round(SizeMath.height(size)*scale*dpiY/72.0);
		return height << 32 | width & 0xffffffffL;
	}
}
