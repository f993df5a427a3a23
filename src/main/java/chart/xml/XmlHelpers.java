package chart.xml;

public final class XmlHelpers
{
	// An element with text (none when null); full writes an end tag even when it is empty.
	public static void writeEmptyElement(XmlWriter writer, String name, String text, boolean full)
	{
		writer.startElement(name);
		if (text != null && !text.isEmpty())
		{
			writer.out.append('>').append(text);
			writer.inTag = false;
		}
		writer.endElement(full);
	}
}
