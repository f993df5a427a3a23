package chart.xml;

// A chart's chains in the order they were added.
public class ChainList
{
	public ChainEntry head;
	public ChainEntry tail;

	public void add(ChainBase chain, NodeRef before, NodeRef after)
	{
		ChainEntry entry = new ChainEntry();
		entry.chain = chain;
		entry.before = before;
		entry.after = after;
		if (tail == null)
			head = entry;
		else
			tail.next = entry;
		tail = entry;
	}
}
