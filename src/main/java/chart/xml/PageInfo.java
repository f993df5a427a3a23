package chart.xml;

// The page a frame flows on: packed size (width float bits low) and the font size text without one takes (hundredths of a point).
public class PageInfo
{
	public long packedWidth;
	public int defaultFontSize = 1000;

	public PageInfo(long packedWidth)
	{
		this.packedWidth = packedWidth;
	}

	// the number of the page shown
	public int number;
}
