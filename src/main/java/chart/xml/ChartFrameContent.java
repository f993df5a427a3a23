package chart.xml;

// A chart shown in a frame: its data, the clip it asks for and where it is drawn.
public abstract class ChartFrameContent extends BaseFrameContent
{
	public ChartDataSet chartData;
	public ClipRegion clip;

	@Override
	public int getContentType()
	{
		return 3;
	}
}
