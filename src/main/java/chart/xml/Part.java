package chart.xml;

// A layout node seen as a part that is routed and placed: the box it lies in.
public abstract class Part extends PartGroup
{
	public LayoutBox box;
}
