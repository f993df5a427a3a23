package chart.xml;

// Visits the laid-out elements of a page; a visitor overrides the steps it cares about.
public abstract class LayoutVisitor
{
	public void enter(LayoutElement element)
	{
	}

	public void leave(LayoutElement element)
	{
	}
}
