package chart.xml;

import java.util.HashMap;

/**
 * A reference to a node: its type code, its parent, the source it was made from and, when it only
 * links, the reference it links to. A root indexes its references by source.
 */
public class NodeRef extends ParentNode implements Target
{
	public int type;
	public Object source;
	public NodeRef link;
	public HashMap<Object, NodeRef> bySource = new HashMap<>();

	public int typeCode()
	{
		return type;
	}

	@Override
	public int getNodeType()
	{
		return type;
	}

	public NodeRef root()
	{
		NodeRef root = this;
		while (root.parent != null)
			root = root.parent;
		return root;
	}

	// The reference under this root made from ref's source; null when there is none.
	public NodeRef resolve(NodeRef ref)
	{
		return ref.source == null ? null : bySource.get(ref.source);
	}

	// Follows the links to the end.
	public Target target()
	{
		return link == null ? this : link.target();
	}

	// The type of the container the node is laid out in; a plain reference lies in none.
	public ContainerType container()
	{
		return null;
	}
}
