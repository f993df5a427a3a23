package chart.xml;

/**
 * Base of the layout containers.
 */
public abstract class ContainerBase extends BaseNode
{
	// the room its lines keep clear at its start edge and at its end edge, its layout mode bits
	// (2 a list, 1024 a first-line rule) and its line grid pitch (0 without a grid)
	public int startInset;
	public int endInset;
	public int layoutMode;
	public int gridPitch;

	// Where a line at the reference position starts.
	public int measureOffset(int reference)
	{
		return startInset;
	}

	// How much of a line's width at the reference position is kept clear.
	public int measureExtent(int reference)
	{
		return startInset + endInset;
	}

	public int getLayoutMode()
	{
		return layoutMode;
	}
}
