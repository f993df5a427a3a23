package chart.xml;

import app.util.Messages;

// Warnings about elements and attributes a reader does not take.
public final class ParseWarnings
{
	public static void reportUnexpected(XmlReader xml)
	{
		ElementReader.skipUnknown(xml);
	}

	public static void reportIgnored(XmlReader xml)
	{
		xml.warnings.add(Messages.format("Tag or attribute with name '{0}' is ignored.", xml.currentName()));
	}
}
