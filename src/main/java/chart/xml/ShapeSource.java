package chart.xml;

// Where a drawn shape comes from: its type (1 has content), rotation in degrees and content.
public class ShapeSource
{
	public int type;
	public double rotation;
	public SourceContent content;

	public int getType()
	{
		return type;
	}

	public double getRotation()
	{
		return rotation;
	}

	public SourceContent getContent()
	{
		return content;
	}
}
