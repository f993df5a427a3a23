package chart.xml;

public final class OutputBuilder
{
	// The group a frame's renderer drew, with the frame's box.
	public static RenderedFrame wrap(common.Group group, Frame frame)
	{
		RenderedFrame result = new RenderedFrame();
		result.group = group;
		result.bounds = frame.getBounds();
		return result;
	}
}
