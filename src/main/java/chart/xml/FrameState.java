package chart.xml;

// How text is set in a frame: wrapped at the frame's width or on one line.
public class FrameState
{
	public boolean wrap = true;

	public void assign(FrameState other)
	{
		wrap = other.wrap;
	}
}
