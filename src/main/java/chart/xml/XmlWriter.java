package chart.xml;

import java.util.ArrayList;

// Writes XML elements as text; attributes go to the element started last.
public class XmlWriter extends AttributeWriter
{
	public ArrayList<String> open = new ArrayList<>();
	// The last start tag is not closed yet.
	public boolean inTag;

	public XmlWriter(StringBuilder out)
	{
		super(out);
	}

	public void startElement(String name)
	{
		if (inTag)
			out.append('>');
		out.append('<').append(name);
		open.add(name);
		inTag = true;
	}

	// An element with no content closes as <name/> unless full is set.
	public void endElement(boolean full)
	{
		String name = open.remove(open.size() - 1);
		if (inTag && !full)
			out.append("/>");
		else
			out.append(inTag ? "></" : "</").append(name).append('>');
		inTag = false;
	}

	// Starts an element with name/value attribute pairs (null values left out); it stays open
	// for content until endElement.
	public boolean writeElement(String name, String... attributes)
	{
		startElement(name);
		for (int i = 0; i + 1 < attributes.length; i += 2)
			writeAttribute(attributes[i], attributes[i + 1]);
		return true;
	}
}
