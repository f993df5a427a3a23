package chart.xml;

// A child kept in a sparse list by index.
public class ChildNode
{
	public int index;
}
