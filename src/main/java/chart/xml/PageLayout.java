package chart.xml;

// The text orientation of a page or frame (0 and 4 horizontal).
public class PageLayout
{
	public int orientation;

	public int getOrientation()
	{
		return orientation;
	}
}
