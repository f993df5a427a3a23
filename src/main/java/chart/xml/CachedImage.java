package chart.xml;

// Encoded image output kept for shapes that render alike.
public class CachedImage
{
	public String data;
	public int format;

	public CachedImage(String data, int format)
	{
		this.data = data;
		this.format = format;
	}
}
