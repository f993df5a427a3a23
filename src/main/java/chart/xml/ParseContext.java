package chart.xml;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * The state a part's readers share: the XML reader, the part's relationships (id to target) and
 * the theme's colours.
 */
public final class ParseContext
{
	public XmlReader xml;
	public HashMap<String, String> relationships = new HashMap<>();
	// Theme colours (ARGB) by scheme name.
	public HashMap<String, Integer> theme = new HashMap<>();
	// The package's parts by target name, the readers pushPart set aside, and the user shapes read.
	public HashMap<String, byte[]> parts = new HashMap<>();
	public ArrayList<XmlReader> stack = new ArrayList<>();
	public ArrayList<Shape> shapes = new ArrayList<>();
	public ChartDocument document = new ChartDocument();

	public ParseContext(XmlReader xml)
	{
		this.xml = xml;
	}

	// The target of an image relationship, or null for an unknown id.
	public final String resolveBlip(String id)
	{
		return relationships.get(id);
	}

	public final ChartDocument getDocument()
	{
		return document;
	}

	// The part the relationship targets inside the package, null for an external or unknown one.
	public final byte[] getPartByRelationshipId(String id)
	{
		String target = relationships.get(id);
		return target == null ? null : parts.get(target);
	}

	// Reads on in the related part until popPart; without such a part the reader stays.
	public final void pushPart(String id)
	{
		stack.add(xml);
		byte[] part = getPartByRelationshipId(id);
		if (part != null)
			xml = new XmlReader(new ByteArrayInputStream(part));
	}

	public final void popPart()
	{
		xml = stack.remove(stack.size() - 1);
	}
}
