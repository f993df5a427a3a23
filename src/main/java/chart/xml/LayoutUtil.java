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
}
