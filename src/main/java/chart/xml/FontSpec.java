package chart.xml;

// The font a paragraph's mark asks for, when it asks for one.
public class FontSpec
{
	public FontInfo font;

	public boolean isSet()
	{
		return font != null;
	}
}
