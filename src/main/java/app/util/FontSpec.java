package app.util;

// The font of a text run: family, style bits, size in points and line spacing as a part of the size.
public class FontSpec
{
	public FontFamily family;
	public int style;
	public float size;
	public float lineSpacing = 1.2f;

	public float lineHeight()
	{
		return size*lineSpacing;
	}
}
