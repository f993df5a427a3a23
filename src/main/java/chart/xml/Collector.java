package chart.xml;

import app.util.LayoutResult;

// Collects the significant elements of a widget's run; with a single anchor only the first.
public class Collector
{
	public BaseNode widget;
	public boolean singleAnchor;
	public LayoutResult result = new LayoutResult();

	public Collector(BaseNode widget, boolean singleAnchor)
	{
		this.widget = widget;
		this.singleAnchor = singleAnchor;
	}

	// Takes one element; false stops the walk.
	public boolean add(ElementNode element, long offset)
	{
		if (element.getTypeCode() == 0 || element.isIgnorable())
			return true;
		result.elements.add(element);
		result.extent = Math.max(result.extent, element.getEnd() + (int) offset);
		return !singleAnchor;
	}
}
