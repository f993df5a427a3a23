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
}
