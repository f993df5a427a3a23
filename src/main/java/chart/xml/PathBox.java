package chart.xml;

// A frame whose content is drawn offset to its place; ends with endFrame.
public class PathBox extends BlockElement
{
	public PathBox(LayoutBox node, float x, float y, float width, float height)
	{
		super(node, x, y, width, height);
	}
}
