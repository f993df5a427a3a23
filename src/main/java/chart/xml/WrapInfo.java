package chart.xml;

// How text wraps around a floating shape: wrap type and the distances kept from the text.
public class WrapInfo
{
	public int type;
	public int distance;

	// type 1 (top and bottom) leaves text neither side of the shape
	public boolean isFullWidth()
	{
		return type == 1;
	}
}
