package chart.xml;

import java.util.ArrayList;

/**
 * A shape's text: its body properties and the text of each paragraph.
 */
public class TextBody
{
	public BodyProperties properties = new BodyProperties();
	public ArrayList<String> paragraphs = new ArrayList<>();

	public BodyProperties getProperties()
	{
		return properties;
	}

	public BodyProperties getTextProperties()
	{
		return properties;
	}

	// its mail-merge fields in text order
	public java.util.ArrayList<MergeFieldInfo> fields = new java.util.ArrayList<>();
}
