package chart.xml;

// A frame's content kept as a package part of its own (ink is drawn, other kinds are not).
public class ContentPart extends BaseFrameContent
{
	public ContentStream part;
	public Frame owner;

	@Override
	public int getContentType()
	{
		return 11;
	}
}
