package chart.xml;

// A layout rectangle by its four edges.
public class LayoutRect
{
	public int left;
	public int top;
	public int right;
	public int bottom;
}
