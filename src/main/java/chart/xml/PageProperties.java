package chart.xml;

// A page's properties: the borders round its body.
public class PageProperties
{
	// the borders drawn round the page body, their rectangle (points) and whether they lie in front of the text
	public BorderSet borders;
	public app.util.Rectangle borderBounds;
	public boolean bordersInFront;
}
