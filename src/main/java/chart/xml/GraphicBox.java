package chart.xml;

import app.util.Rectangle;

// A picture, drawing or comment box: drawn offset to its place, clipped to clipRect (EMPTY: not
// clipped) and under transform when it has one.
public class GraphicBox extends BlockElement
{
	public Rectangle clipRect = Rectangle.EMPTY;
	public Object transform;

	// a picture on a line
	public GraphicBox(ElementNode node)
	{
		super(node);
	}

	public Rectangle getClipRect()
	{
		return clipRect;
	}

	public void accept(LayoutVisitor visitor)
	{
		visitor.renderGraphic(this);
		visitor.endGraphic(this);
	}
}
