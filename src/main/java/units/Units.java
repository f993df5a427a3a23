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

	// a page size in thousandths of a point (packed) in points
	public static long toPageSize(long size)
	{
		return geometry.PointMath.pack(Float.intBitsToFloat((int) size) / 1000f, geometry.PointMath.getY(size) / 1000f);
	}

	// pixels at 96 per inch in points
	public static double toPoints(int pixels)
	{
		return pixels * 72.0 / 96.0;
	}

	// a range in thousandths of a point as a rectangle in points
	public static app.util.Rectangle toPointRect(app.util.Range r)
	{
		return new app.util.Rectangle(r.x / 1000f, r.y / 1000f, r.width / 1000f, r.height / 1000f);
	}
}
