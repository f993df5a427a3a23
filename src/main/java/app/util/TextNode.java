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
		TextNode node = new TextNode(metrics, color, background, origin, text, size, extraSpacing);
		node.outlineColor = outlineColor;
		node.clusters = clusters;
		node.kerning = kerning;
		node.transform = transform;
		node.clip = clip;
		node.link = link;
		return node;
	}

	@Override
	public void accept(TypeCodeMapper visitor)
	{
		visitor.visitText(this);
	}

	// A run's text: fill and outline colours, its box from origin and size, letter spacing and kerning;
	// skipRecord: drawn only, not kept as the page's text.
	public boolean kerning;
	public boolean skipRecord;
	public Rectangle box;

	public TextNode(TextMeasurer metrics, ColorValue color, ColorValue outline, long origin, String text, long size, float extraSpacing, boolean kerning, chart.xml.GlyphRun[] clusters)
	{
		this(metrics, color, ColorValue.NONE, origin, text, size, extraSpacing);
		this.outlineColor = outline;
		this.kerning = kerning;
		this.clusters = clusters;
		this.box = new Rectangle(origin, size);
	}

	public TextNode(TextMeasurer metrics, ColorValue color, ColorValue outline, long origin, String text, long size, float extraSpacing, boolean kerning, chart.xml.GlyphRun[] clusters, boolean skipRecord)
	{
		this(metrics, color, outline, origin, text, size, extraSpacing, kerning, clusters);
		this.skipRecord = skipRecord;
	}

	// a run drawn in one colour, sized by its measure
	public TextNode(TextMeasurer metrics, ColorValue color, long origin, String text)
	{
		this(metrics, color, ColorValue.NONE, origin, text, metrics.measureWidthFixed(text), 0f, false, null);
	}

	public float getX()
	{
		return Float.intBitsToFloat((int) origin);
	}

	public float getY()
	{
		return geometry.PointMath.getY(origin);
	}
}
