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

	// Pixels (96 per inch) in points.
	public static float pixelsToUnits(int pixels)
	{
		return pixels*72f/96f;
	}

	// Points in EMU (12700 per point), rounded.
	public static int toUnits(float points)
	{
		return calc.Units.toEmu(points);
	}

	// The colour a fraction t of the way from a to b, channel by channel (alpha too).
	public static app.util.ColorValue interpolateColor(app.util.ColorValue a, app.util.ColorValue b, float t)
	{
		return new app.util.ColorValue(Math.round(a.a + (b.a - a.a)*t), Math.round(a.r + (b.r - a.r)*t),
				Math.round(a.g + (b.g - a.g)*t), Math.round(a.b + (b.b - a.b)*t));
	}

	// a page size in thousandths of a point (packed) in points
	public static long toPageSize(long size)
	{
		return geometry.PointMath.pack(Float.intBitsToFloat((int) size) / 1000f, geometry.PointMath.getY(size) / 1000f);
	}

	// a range in thousandths of a point as a rectangle in points
	public static app.util.Rectangle toPointRect(app.util.Range r)
	{
		return new app.util.Rectangle(r.x / 1000f, r.y / 1000f, r.width / 1000f, r.height / 1000f);
	}
}
