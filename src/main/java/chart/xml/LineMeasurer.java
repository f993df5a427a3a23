package chart.xml;

// Measures the height a comment's paragraphs take (thousandths of a point), up to a height limit.
public class LineMeasurer
{
	public int height;

	// whole paragraphs, stopping after the one that reaches the limit
	public void measure(CommentNode note, int limit, boolean whole, boolean skipEmpty)
	{
		height = 0;
		for (DocumentNode node = note.firstChild; node != null && height < limit; node = node.next)
			height += node.height;
	}

	public int getHeight()
	{
		return height;
	}
}
