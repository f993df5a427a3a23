package chart.xml;

// A presOf element: the points a node presents.
public final class ParamSet implements LayoutChild
{
	public LayoutElement element = new LayoutElement();
}
