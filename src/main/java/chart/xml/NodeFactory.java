package chart.xml;

/**
 * Makes the node references a chain needs.
 */
public class NodeFactory
{
	public NodeRef create(int type)
	{
		NodeRef ref = new NodeRef();
		ref.type = type;
		return ref;
	}
}
