package chart.xml;

// Builds an element tree: a started element is added to the current one and becomes current.
public class HtmlTreeWriter
{
	public HtmlTag current = new HtmlTag("html", 0);

	public void startElement(String name, int flags)
	{
		HtmlTag tag = new HtmlTag(name, flags);
		tag.parent = current;
		current.children.add(tag);
		current = tag;
	}

	public void endElement()
	{
		if (current.parent != null)
			current = current.parent;
	}
}
