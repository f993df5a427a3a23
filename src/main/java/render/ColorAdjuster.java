/*
 * Converts a colour to hue, saturation and lightness in the constructor, lets setLightness clamp
 * lightness into 0..1, and turns the result back into RGB in toColor with the alpha unchanged.
 */
package render;

import app.util.ColorValue;

// A colour as hue, saturation and lightness (0..1), alpha kept.
public class ColorAdjuster
{
	public int alpha;
	public double hue;
	public double saturation;
	public double lightness;

	public ColorAdjuster(ColorValue color)
	{
		alpha = color.getAlpha();
		double r = color.r / 255.0, g = color.g / 255.0, b = color.b / 255.0;
		double max = Math.max(r, Math.max(g, b)), min = Math.min(r, Math.min(g, b)), d = max - min;
		lightness = (max + min) / 2;
		// Grey, where all channels are equal, leaves hue and saturation at 0 and avoids dividing
		// by d.
		if (d == 0)
			return;
		saturation = d / (1 - Math.abs(2 * lightness - 1));
		// Hue is found in sixths: pure green gives (0-0)/1+2 = 2, so 2/6 after the division below.
		if (max == r)
			hue = ((g - b) / d + 6) % 6;
		else if (max == g)
			hue = (b - r) / d + 2;
		else
			hue = (r - g) / d + 4;
		hue /= 6;
	}

	public void setLightness(double value)
	{
		lightness = Math.max(0, Math.min(1, value));
	}

	public ColorValue toColor()
	{
		double c = (1 - Math.abs(2 * lightness - 1)) * saturation;
		double h = hue * 6, x = c * (1 - Math.abs(h % 2 - 1)), m = lightness - c / 2;
		// Picks the sector of the hue wheel; adding m then lifts each channel to the lightness.
		double[] rgb = h < 1 ? new double[] { c, x, 0 } : h < 2 ? new double[] { x, c, 0 } : h < 3 ? new double[] { 0, c, x }
				: h < 4 ? new double[] { 0, x, c } : h < 5 ? new double[] { x, 0, c } : new double[] { c, 0, x };
		return new ColorValue(alpha, (int) Math.round((rgb[0] + m) * 255), (int) Math.round((rgb[1] + m) * 255), (int) Math.round((rgb[2] + m) * 255));
	}
}
