package chart.xml;

// A run of an element laid out on a line; inline runs hold an inline object's own lines.
public class RunLink implements RunChain
{
	public LayoutNode element;
	public LineNode line;
	public RunChain next;
	public boolean inline;

	public RunLink(LayoutNode element, LineNode line, boolean inline)
	{
		this.element = element;
		this.line = line;
		this.inline = inline;
	}

	public boolean isInline()
	{
		return inline;
	}
}
