package chart.xml;

public final class Nodes
{
	// A frame gets the shape its text goes in when it has none.
	public static void prepare(FrameNode frame)
	{
		if (frame.lastChild == null)
			frame.attach(new ShapeNodeX(frame.root), null);
	}
}
