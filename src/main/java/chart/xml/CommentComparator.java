package chart.xml;

import java.util.Comparator;

// Orders comments down the page by the top of their anchors (mode 0), else by their own tops.
public class CommentComparator implements Comparator<Object>
{
	public int mode;

	public CommentComparator(int mode)
	{
		this.mode = mode;
	}

	@Override
	public int compare(Object a, Object b)
	{
		CommentNode x = (CommentNode) a, y = (CommentNode) b;
		return mode == 0 ? Integer.compare(x.getAnchorTop(), y.getAnchorTop()) : Integer.compare(x.top, y.top);
	}
}
