package chart.xml;

// A soft edge: how far in from the outline the shape fades out.
public class PageSpec
{
	public double size;
}
