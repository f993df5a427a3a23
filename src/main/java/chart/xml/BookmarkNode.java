package chart.xml;

// A bookmark start or end in a paragraph; it takes no room.
public class BookmarkNode extends ElementNode
{
	public String name;

	// As a mark of a tagged span: its kind (3: the start, 2: the end), the span's start mark and how
	// the span is tagged (1: a level of its own).
	public int kind;
	public BookmarkNode span;
	public int mode;
}
