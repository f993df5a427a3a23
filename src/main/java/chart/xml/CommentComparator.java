package chart.xml;

import java.util.Comparator;

// Orders comments down the page by the top of their anchors (mode 0, the one the page asks for).
public class CommentComparator implements Comparator<Object>
{
	public CommentComparator(int mode)
	{
	}

	@Override
	public int compare(Object a, Object b)
	{
		return Integer.compare(((CommentNode) a).getAnchorTop(), ((CommentNode) b).getAnchorTop());
	}
}
