package chart.xml;

// A guard element covering the run of elements up to its end element.
public class Guard extends ElementNode
{
	public ElementNode end;

	// Whether the element lies between this guard and its end.
	public boolean covers(ElementNode element)
	{
		for (LinkTarget node = (LinkTarget) next; node != null; node = (LinkTarget) node.next)
		{
			if (node == element)
				return true;
			if (node == end)
				return false;
		}
		return false;
	}
}
