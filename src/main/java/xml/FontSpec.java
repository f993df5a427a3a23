package xml;

// The font of a text layout: style number (bold 1, italic 2) and source.
public class FontSpec
{
	public int style;
	public FontSource source;
}
