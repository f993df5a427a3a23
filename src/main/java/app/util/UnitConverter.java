package app.util;

/**
 * Converts lengths to pixels at the device resolution.
 */
public class UnitConverter {
	public float dpiX = 96f;
	public float dpiY = 96f;

	/**
	 * Units: 0 world and 1 display (taken as pixels), 2 pixel, 3 point, 4 inch, 5 document (1/300 inch),
	 * 6 millimetre.
	 */
	public double convert(float value, int unit) {
		return convert(value, unit, dpiY);
	}

	// x and widths go by the horizontal resolution
	static double convert(float value, int unit, float dpi) {
		switch (unit) {
			case 3:
				return value * dpi / 72.0;
			case 4:
				return value * dpi;
			case 5:
				return value * dpi / 300.0;
			case 6:
				return value * dpi / 25.4;
			default:
				return value;
		}
	}

	public Rectangle convertRect(Rectangle r, int unit) {
		return new Rectangle((float) convert(r.x, unit, dpiX), (float) convert(r.y, unit), (float) convert(r.width, unit, dpiX), (float) convert(r.height, unit));
	}
}
