package chart.xml;

// A block of nested list content: its id, parent id (0 at the top), kind (0 div, 1 blockquote, 2 div) and style.
public class ListTreeNode
{
	public int id;
	public int parentId;
	public int kind;
	public HtmlStyle style = new HtmlStyle();

	public HtmlStyle getStyle()
	{
		return style;
	}
}
