package chart.xml;

// A box holding a list of child boxes from firstBox to lastBox.
public class LayoutNode extends LayoutBox
{
	public BoxNode firstBox;
	public BoxNode lastBox;

	// Appends a box to the list.
	public void append(BoxNode box)
	{
		box.parent = this;
		box.prevBox = lastBox;
		if (lastBox != null)
			lastBox.nextBox = box;
		else
			firstBox = box;
		lastBox = box;
	}
}
