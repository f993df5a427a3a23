package chart.xml;

// A node linked into a layout chain: its neighbours and its place along the chain.
public abstract class LinkTarget implements Cloneable
{
	public LinkTarget next;
	public LinkTarget previous;
	public int start;
	public int width;
	public int height;

	public abstract BaseNode getContainer();

	public int getStart()
	{
		return start;
	}

	public int getEnd()
	{
		return start + getWidth();
	}

	public int getWidth()
	{
		return width;
	}

	public boolean isVisible()
	{
		return true;
	}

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
