package chart.xml;

// A picture to paint: the background it comes from and the size to paint it at (packed points).
public class ImageSpec
{
	public Background background;
	public long size;

	public ImageSpec(Background background)
	{
		this.background = background;
	}
}
