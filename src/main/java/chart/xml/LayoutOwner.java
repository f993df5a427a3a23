package chart.xml;

// The part a layout context lays out.
public class LayoutOwner
{
	public OwnerProperties properties = new OwnerProperties();
}
