package chart.xml;

// Layout units (thousandths of a point): whole points in, and lengths snapped to device pixels.
public final class Units
{
	public static final Units instance = new Units();

	public int convert(int points)
	{
		return points * 1000;
	}

	// A length snapped to whole pixels at 96 dpi; a visible length keeps at least one pixel.
	public int toUnits(int value)
	{
		return scaleValue(value, 96.0F);
	}

	// A length snapped to whole pixels at dpi.
	public int scaleValue(int value, float dpi)
	{
		float pixel = 72000.0F / dpi;
		int pixels = Math.round(value / pixel);
		if (pixels == 0 && value != 0)
			pixels = value > 0 ? 1 : -1;
		return Math.round(pixels * pixel);
	}
}
