package chart.xml;

// A bookmark start or end in a paragraph; it takes no room.
public class BookmarkNode extends ElementNode
{
	public String name;
}
