package chart.xml;

// What the kinds of frame content share: the transform the frame draws them through.
public abstract class BaseFrameContent implements FrameContent
{
	public ShapeTransform transform = new ShapeTransform();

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
