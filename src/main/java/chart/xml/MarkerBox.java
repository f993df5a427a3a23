package chart.xml;

import app.util.Rectangle;

// The box of a change mark (an inserted or deleted stretch) on a line; its content is clipped to it.
public class MarkerBox extends BlockElement
{
	public MarkerBox(MarkerNode node)
	{
		super(node);
	}

	public Rectangle getClipRect()
	{
		return new Rectangle(0f, 0f, width, height);
	}

	public void accept(LayoutVisitor visitor)
	{
		visitor.beginMarker(this);
		visitor.endMarker(this);
	}
}
