package chart.xml;

// A frame's width and height in points.
public class FrameSize
{
	public float width, height;

	public FrameSize(float width, float height)
	{
		this.width = width;
		this.height = height;
	}

	public float getHeight()
	{
		return height;
	}
}
