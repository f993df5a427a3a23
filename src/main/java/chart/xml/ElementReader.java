package chart.xml;

import app.util.Messages;

// Base of the element readers.
public abstract class ElementReader
{
	// Notes an element the reader does not know; the caller then skips it.
	public static void skipUnknown(XmlReader xml)
	{
		xml.warnings.add(Messages.format("Tag or attribute with name '{0}' is unexpected.", xml.currentName()));
	}

	// ChartSpaceReader's name for skipUnknown.
	public static void reportUnknown(XmlReader xml)
	{
		skipUnknown(xml);
	}
}
