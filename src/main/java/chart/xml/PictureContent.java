package chart.xml;

// A picture shown in a frame.
public class PictureContent extends BaseFrameContent
{
	@Override
	public int getContentType()
	{
		return 5;
	}
}
