package chart.xml;

// The font a paragraph's mark asks for, when it asks for one.
public class FontSpec
{
	public FontInfo font;

	public boolean isSet()
	{
		return font != null;
	}

	// the scale its sizes are set at (0 or 1: unscaled)
	public float scale;

	public boolean isScaled()
	{
		return scale != 0 && scale != 1;
	}

	public float getScale()
	{
		return scale;
	}
}
