package chart.xml;

// The text frame a paragraph is placed in; paragraphs with equal frames share one.
public class ParaFrame
{
	public int width;
	public int height;
	public int left;
	public int top;
	public int horizontalAnchor;
	public int verticalAnchor;
}
