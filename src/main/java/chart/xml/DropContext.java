package chart.xml;

// What is being dropped into a node.
public class DropContext
{
	public LinkTarget source;
}
