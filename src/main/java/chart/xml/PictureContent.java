package chart.xml;

// A picture shown in a frame.
public class PictureContent implements FrameContent
{
	public ShapeTransform transform = new ShapeTransform();

	@Override
	public int getContentType()
	{
		return 5;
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
