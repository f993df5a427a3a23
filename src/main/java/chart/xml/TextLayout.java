package chart.xml;

// Text placement rules of drawn runs.
public final class TextLayout
{
	// The part of a run drawn from x with the width that its element's laid-out width shows: none
	// (width 0) when the run fits, else the run is cut at the element's end.
	public static LineMetrics measureHighlight(ElementNode element, float x, float width)
	{
		float extent = element.getWidth() / 1000f;
		return new LineMetrics(x, width > extent ? extent : 0f);
	}
}
