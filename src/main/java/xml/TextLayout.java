package xml;

// A text block laid out to fit a size; size packs width and height as in sizing.SizeMath.
public class TextLayout
{
	public String label;
	public FontSpec font;
	public long size;
	public boolean fits;
}
