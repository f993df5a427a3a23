package chart.xml;

// A frame's content kept as a package part of its own (ink is drawn, other kinds are not).
public class ContentPart implements FrameContent
{
	public ContentStream part;
	public Frame owner;
	public ShapeTransform transform = new ShapeTransform();

	@Override
	public int getContentType()
	{
		return 11;
	}

	@Override
	public ShapeTransform getTransform()
	{
		return transform;
	}

	@Override
	public void setTransform(ShapeTransform transform)
	{
		this.transform = transform;
	}
}
