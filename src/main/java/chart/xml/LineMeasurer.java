package chart.xml;

// Measures the height a comment's paragraphs take (thousandths of a point), up to a height limit.
public class LineMeasurer
{
	public int height;

	// with whole: stop only after a paragraph ends; with skipEmpty: empty paragraphs take no room
	public void measure(CommentNode note, int limit, boolean whole, boolean skipEmpty)
	{
		height = 0;
		for (DocumentNode node = note.firstChild; node != null && height < limit; node = node.next)
		{
			if (skipEmpty && node instanceof ContentNode && ((ContentNode) node).getText().isEmpty())
				continue;
			if (!whole && height + node.height > limit)
			{
				height = limit;
				break;
			}
			height += node.height;
		}
	}

	public int getHeight()
	{
		return height;
	}
}
