package chart.xml;

// Walks a widget's run of children in order, shifted by a packed offset.
public class Walker
{
	public BaseNode widget;
	public long offset;

	public Walker(BaseNode widget, long offset)
	{
		this.widget = widget;
		this.offset = offset;
	}

	public void walk(Collector collector)
	{
		for (LinkTarget child = widget.startChild; child != null; child = child == widget.endChild ? null : (LinkTarget) child.next)
		{
			if (child instanceof ElementNode && !collector.add((ElementNode) child, offset))
				return;
		}
	}
}
