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

	// The name ChartSpaceReader, DataSeriesReader and DocumentUtils call skipUnknown by.
	public static void reportUnknown(XmlReader xml)
	{
		skipUnknown(xml);
	}

	// The kind of a shape element: 1 a connector (cxnSp), 8 a word-processing shape (wsp), else 0.
	public static int kindOf(String name)
	{
		return "cxnSp".equals(name) ? 1 : "wsp".equals(name) ? 8 : 0;
	}
}
