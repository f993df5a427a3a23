package chart.xml;

// A shape's text box: how text fits (2 resizes the shape to the text) and its insets in EMUs.
public class TextFrame
{
	public int fitMode;
	public int left, top, right, bottom;

	public int getFitMode()
	{
		return fitMode;
	}
}
