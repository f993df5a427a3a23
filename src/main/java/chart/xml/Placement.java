package chart.xml;

// How an element is placed: its layout mode and the anchor it is placed against.
public class Placement
{
	public int mode;
	public int anchor;
	// the text spec placed
	public LayoutSpec spec;

	public int getMode()
	{
		return mode;
	}

	public int getAnchor()
	{
		return anchor;
	}
}
