package chart.xml;

public final class LayoutUtil
{
	// Charts draw themselves from the frame, content parts from the part; other content only warns.
	public static Renderer getRenderer(Frame frame)
	{
		if (frame.content instanceof ChartFrameContent)
			return new ContentWrapper(frame);
		if (frame.content instanceof ContentPart)
			return new ContentWrapper((ContentPart) frame.content);
		return new ContentWrapper(frame.content);
	}

	// The elements a widget lays out.
	public static int getLineCount(ChainableWidget widget)
	{
		return widget.getChildren(false).getCount();
	}

	// The anchored box a box lies in, if any.
	public static AnchorNode findAnchor(NodeBox box)
	{
		NodeRef node = box.parent;
		while (node != null && !(node instanceof AnchorNode))
			node = node.parent;
		return (AnchorNode) node;
	}

	// The font a paragraph mark asks for; a plain font when it asks for none.
	public static FontInfo resolveFontInfo(FontSpec spec)
	{
		return spec.isSet() ? spec.font : new FontInfo();
	}

	// The width of a frame's border at the side.
	public static int measure(FrameBox box, int side)
	{
		return ((FrameStyle) box.style).borders.sides[side].getWidth();
	}

	// The room a border takes in points: its width and the gap to the text, none when hidden.
	public static Spacing toSpacing(Border border)
	{
		return new Spacing(border.isVisible() ? (border.getWidth() + Border.SPACING) / 1000f : 0f, border);
	}

	// the border the layout draws round a highlighted box: a thin solid grey line
	public static Border borderFor(int kind)
	{
		Border border = new BorderImpl();
		border.lineStyle = 1;
		border.width = 500;
		border.color = 0xFF808080;
		return border;
	}

	// the border box drawn on a page, none without borders
	public static FloatRecord findFloat(PageNode page)
	{
		PageProperties p = page.getPageProperties();
		return p.borders == null ? null : new FloatRecord(p.borderBounds, p.borders, p.bordersInFront);
	}

	// a line's box (thousandths of a point) with its top at the baseline it is drawn on
	public static app.util.Range lineBounds(LineNode line, int baseline)
	{
		return new app.util.Range(line.left, line.top - baseline, line.width, line.height);
	}
}
