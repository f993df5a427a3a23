package app.font;

// Encoder parameters for transparency.
public final class AlphaUtils
{
	// the factor (alpha 0-255 over 255) an encoder scales the image's alpha by
	public static Object createAlphaParameter(int alpha)
	{
		return Float.valueOf(alpha / 255f);
	}
}
