package chart.xml;

import java.io.InputStream;
import java.util.ArrayList;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamConstants;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;

/**
 * Pull reader over a part's XML. It keeps the names of the open elements, so a loop over an
 * element's children finds the next direct child even when a handler left the previous one
 * unread. Attributes are looked up by local name.
 */
public final class XmlReader
{
	public XMLStreamReader stream;
	public ArrayList<String> open = new ArrayList<>();
	public ArrayList<String> warnings = new ArrayList<>();
	// The attribute nextAttribute is on, -1 outside an attribute loop.
	public int attribute = -1;

	// The package part read, null for a reader over a plain stream.
	public core.PackagePart part;

	// On the root element of a package part.
	public XmlReader(core.PackagePart part)
	{
		this(part.getStream());
		this.part = part;
	}

	// Positioned on the root element.
	public XmlReader(InputStream input)
	{
		try
		{
			XMLInputFactory factory = XMLInputFactory.newInstance();
			factory.setProperty(XMLInputFactory.SUPPORT_DTD, false);
			stream = factory.createXMLStreamReader(input);
			while (stream.getEventType() != XMLStreamConstants.START_ELEMENT)
				stream.next();
			open.add(stream.getLocalName());
		}
		catch (XMLStreamException e)
		{
			throw new IllegalStateException(e);
		}
	}

	// One event on; false at the end of the document. An element leaves the open list at its end tag.
	public final boolean advance()
	{
		try
		{
			if (!stream.hasNext())
				return false;
			attribute = -1;
			int event = stream.next();
			if (event == XMLStreamConstants.START_ELEMENT)
				open.add(stream.getLocalName());
			else if (event == XMLStreamConstants.END_ELEMENT)
				open.remove(open.size() - 1);
			return true;
		}
		catch (XMLStreamException e)
		{
			throw new IllegalStateException(e);
		}
	}

	// Moves to the next direct child of the innermost open element called parent; false once
	// that element has ended. The open-element list gives the level, so depth is not needed.
	public final boolean nextChild(String parent, int depth)
	{
		int level = open.lastIndexOf(parent);
		while (level >= 0 && advance())
		{
			if (open.size() <= level)
				return false;
			if (stream.getEventType() == XMLStreamConstants.START_ELEMENT && open.size() == level + 2)
				return true;
		}
		return false;
	}

	// True while the cursor is on a direct child of the open element called name, moving on to
	// the next one when it is not.
	public final boolean isWithin(String name)
	{
		int level = open.lastIndexOf(name);
		while (level >= 0 && open.size() > level)
		{
			if (stream.getEventType() == XMLStreamConstants.START_ELEMENT && open.size() == level + 2)
				return true;
			if (!advance())
				break;
		}
		return false;
	}

	// Reads past the current element and everything in it.
	public final void skip()
	{
		int level = open.size() - 1;
		if (stream.getEventType() == XMLStreamConstants.START_ELEMENT)
			while (open.size() > level && advance())
				;
	}

	// In an attribute loop the current attribute's name, else the element's.
	public final String currentName()
	{
		return attribute >= 0 ? stream.getAttributeLocalName(attribute) : stream.getLocalName();
	}

	public final String namespaceUri()
	{
		return stream.getNamespaceURI();
	}

	// Moves through the current element's attributes one by one.
	public final boolean nextAttribute()
	{
		if (attribute + 1 >= stream.getAttributeCount())
			return false;
		attribute++;
		return true;
	}

	public final void endAttributes()
	{
		attribute = -1;
	}

	public final String textValue()
	{
		return stream.getAttributeValue(attribute);
	}

	public final int intValue()
	{
		return (int) number(textValue());
	}

	// A number; text that isn't one is noted, as parseValue does, and reads as 0.
	public final double number(String text)
	{
		try
		{
			return Double.parseDouble(text.trim());
		}
		catch (NumberFormatException e)
		{
			warnings.add(app.util.Messages.format("Invalid value '{0}'.", text));
			return 0;
		}
	}

	public final boolean boolValue()
	{
		return app.util.BoolParser.parse(textValue());
	}

	// The text inside the current element; the cursor ends on its end tag.
	public final String readText()
	{
		StringBuilder text = new StringBuilder();
		int level = open.size() - 1;
		while (open.size() > level && advance())
			if (stream.getEventType() == XMLStreamConstants.CHARACTERS || stream.getEventType() == XMLStreamConstants.CDATA)
				text.append(stream.getText());
		return text.toString();
	}

	public final String attr(String name, String defaultValue)
	{
		for (int i = 0; i < stream.getAttributeCount(); i++)
			if (name.equals(stream.getAttributeLocalName(i)))
				return stream.getAttributeValue(i);
		return defaultValue;
	}

	public final int attrInt(String name, int defaultValue)
	{
		String text = attr(name, null);
		try
		{
			return text == null ? defaultValue : Integer.parseInt(text.trim());
		}
		catch (NumberFormatException e)
		{
			warnings.add(app.util.Messages.format("Invalid value '{0}'.", text));
			return defaultValue;
		}
	}

	public final double attrDouble(String name, double defaultValue)
	{
		String text = attr(name, null);
		try
		{
			return text == null ? defaultValue : Double.parseDouble(text.trim());
		}
		catch (NumberFormatException e)
		{
			warnings.add(app.util.Messages.format("Invalid value '{0}'.", text));
			return defaultValue;
		}
	}

	public final boolean attrBool(String name, boolean defaultValue)
	{
		String text = attr(name, null);
		return text == null ? defaultValue : app.util.BoolParser.parse(text);
	}

	public final double getDoubleValue()
	{
		return number(textValue());
	}

	// A length attribute in EMUs, 0 when absent.
	public final double getCoordinate(String name, ContextRef ref)
	{
		return parseValue(attr(name, "0"), 9, ref);
	}

	// A length in EMUs, or a number with the unit in, cm, mm, pt, pc or pi, in EMUs; a value that
	// doesn't parse is noted in ref with its kind and reads as 0.
	public static double parseValue(String text, int kind, ContextRef ref)
	{
		String t = text.trim();
		String unit = t.length() > 2 && Character.isLetter(t.charAt(t.length() - 1)) ? t.substring(t.length() - 2) : "";
		int emus = java.util.Arrays.asList("in", "cm", "mm", "pt", "pc", "pi").indexOf(unit);
		if (emus < 0)
			unit = "";
		try
		{
			double value = Double.parseDouble(t.substring(0, t.length() - unit.length()));
			return emus < 0 ? value : value * new int[] {914400, 360000, 36000, 12700, 152400, 152400}[emus];
		}
		catch (NumberFormatException e)
		{
			ref.problems.add(app.util.Messages.format("Invalid value '{0}' of kind {1}.", text, kind));
			return 0;
		}
	}

	// The names ChartSpaceReader calls the members above by.
	public final String getLocalName()
	{
		return currentName();
	}

	public final String getAttributeValue()
	{
		return textValue();
	}

	public final void finishStartElement()
	{
		endAttributes();
	}

	public final boolean nextChildElement(String parent, int depth)
	{
		return nextChild(parent, depth);
	}

	public final void skipCurrent()
	{
		skip();
	}

	public final String getString(String name, String defaultValue)
	{
		return attr(name, defaultValue);
	}

	public final int getInt(String name, int defaultValue)
	{
		return attrInt(name, defaultValue);
	}

	public final boolean getBoolean(String name, boolean defaultValue)
	{
		return attrBool(name, defaultValue);
	}

	// Notes a problem; source and level say where it came from and how grave it is.
	public final void report(int source, int level, String message)
	{
		warnings.add(message);
	}

	// The names GraphicFrameParser calls the members above by.
	public final boolean readChild(String parent, int depth)
	{
		return nextChild(parent, depth);
	}

	public final boolean readChildOf(String parent)
	{
		return nextChild(parent, 0);
	}

	public final boolean moveToNextAttribute()
	{
		return nextAttribute();
	}

	public final void moveToElement()
	{
		endAttributes();
	}

	public final String getValue()
	{
		return textValue();
	}

	public final String getAttribute(String name, String defaultValue)
	{
		return attr(name, defaultValue);
	}

	public final int getIntAttribute(String name, int defaultValue)
	{
		return attrInt(name, defaultValue);
	}

	public final double getLengthAttribute(String name, ContextRef ref)
	{
		return getCoordinate(name, ref);
	}

	public final void warn(int source, int level, String message)
	{
		report(source, level, message);
	}

	public final String getContentType()
	{
		return part == null ? null : part.contentType;
	}
}
