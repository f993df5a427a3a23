package chart.xml;

// A chain of a chart with the nodes laid out before and after it.
public class ChainEntry
{
	public ChainBase chain;
	public NodeRef before;
	public NodeRef after;
	public ChainEntry next;
}
