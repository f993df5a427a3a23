package chart.xml;

import java.util.ArrayList;

public final class LocalizedTextReader
{
	// Adds the current title or desc element to the list.
	public static void readInto(XmlReader xml, ArrayList<LocalizedText> list)
	{
		list.add(DiagramInfoReader.readText(xml));
	}
}
