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
		return new Spacing(border.isVisible() ? (border.getWidth() + Border.SPACING) / 1000f : 0f);
	}
}
