package chart.xml;

// A check box symbol in a line: a square as wide as its element.
public class RectElement extends ShapeElement
{
	public RectElement(LinkElement element)
	{
		super(element, null);
	}

	public float getWidth()
	{
		return getShape().getWidth() / 1000f;
	}
}
