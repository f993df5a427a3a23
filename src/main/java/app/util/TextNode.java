package app.util;

import deviceid.TypeCodeMapper;

// Text of the drawing tree: drawn with its metrics and colours at origin, in a box of size, with
// extraSpacing added after each character.
public class TextNode extends NodeBase
{
	public TextMeasurer metrics;
	public ColorValue color;
	public ColorValue background;
	public long origin;
	public String text;
	public long size;
	public float extraSpacing;
	// Glyphs laid out already (null: laid out from text), outline colour, transform, clip and link.
	public chart.xml.GlyphRun[] clusters;
	public ColorValue outlineColor = ColorValue.NONE;
	public Matrix transform;
	public PathData clip;
	public Hyperlink link;

	public TextNode(TextMeasurer metrics, ColorValue color, ColorValue background, long origin, String text, long size, float extraSpacing)
	{
		this.metrics = metrics;
		this.color = color;
		this.background = background;
		this.origin = origin;
		this.text = text;
		this.size = size;
		this.extraSpacing = extraSpacing;
	}

	@Override
	public Object copy()
	{
		return new TextNode(metrics, color, background, origin, text, size, extraSpacing);
	}

	@Override
	public void accept(TypeCodeMapper visitor)
	{
		visitor.visitText(this);
	}
}
