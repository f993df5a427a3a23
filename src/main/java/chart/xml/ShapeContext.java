package chart.xml;

// A shape's size and whether a stroked rectangle is pulled inside its bounds.
public class ShapeContext extends ShapeContextBase
{
	public double width;
	public double height;
	public boolean adjustRect;
}
