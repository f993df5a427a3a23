package chart.xml;

// A node linked into a layout chain (next/previous of the base): its place along the chain.
public abstract class LinkTarget extends LayoutNode
{
	// A copy out of any chain.
	@Override
	public LinkTarget clone()
	{
		try
		{
			LinkTarget copy = (LinkTarget) super.clone();
			copy.next = null;
			copy.previous = null;
			return copy;
		}
		catch (CloneNotSupportedException e)
		{
			throw new IllegalStateException(e);
		}
	}
}
