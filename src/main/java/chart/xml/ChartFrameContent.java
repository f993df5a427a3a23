package chart.xml;

// A chart shown in a frame: its data, the clip it asks for and where it is drawn.
public abstract class ChartFrameContent implements FrameContent
{
	public ChartDataSet chartData;
	public ClipRegion clip;
	public ShapeTransform transform = new ShapeTransform();

	@Override
	public int getContentType()
	{
		return 3;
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
