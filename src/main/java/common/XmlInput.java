/*
 * Wraps an XmlReader so the ink readers can walk child elements and read attributes with defaults;
 * each method forwards to a single reader call.
 */
package common;

import app.util.InputSource;
import app.util.SourceInputStream;
import chart.xml.XmlReader;

// The element reader of the ink part, handing on to XmlReader.
public class XmlInput
{
	public XmlReader reader;

	public XmlInput(InputSource stream, boolean closeInput, boolean validate)
	{
		reader = new XmlReader(new SourceInputStream(stream));
	}

	/**
	 * Callers loop on this with the parent's name and depth until it returns false, then read
	 * localName to pick a handler.
	 */
	public boolean readChild(String parent, int depth)
	{
		return reader.nextChild(parent, depth);
	}

	public String localName()
	{
		return reader.currentName();
	}

	public String getString(String name, String defaultValue)
	{
		return reader.attr(name, defaultValue);
	}

	public int getInt(String name, int defaultValue)
	{
		return reader.attrInt(name, defaultValue);
	}

	public double getDouble(String name, double defaultValue)
	{
		return reader.attrDouble(name, defaultValue);
	}
}
