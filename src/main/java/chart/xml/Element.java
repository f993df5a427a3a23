package chart.xml;

// An element of a laid-out document: its children, format, placement and following sibling.
public class Element
{
	public int id;
	public NodeCollection<Element> children = new NodeCollection<>();
	public ElementFormat format = new ElementFormat();
	public Placement layout = new Placement();
	public Element nextSibling;
	public Object frame;

	// a missing element
	public static boolean isEmpty(Element e)
	{
		return e == null;
	}

	public int getId()
	{
		return id;
	}

	public NodeCollection<Element> getChildren()
	{
		return children;
	}

	public ElementFormat getFormat()
	{
		return format;
	}

	public Placement getLayout()
	{
		return layout;
	}

	public Element getNextSibling()
	{
		return nextSibling;
	}

	public Object getFrame()
	{
		return frame;
	}
}
