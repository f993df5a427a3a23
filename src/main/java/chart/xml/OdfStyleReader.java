package chart.xml;

import java.util.HashMap;

// Reads the styles of an OpenDocument: its XML reader and the problems it notes.
public class OdfStyleReader
{
	public XmlReader reader;

	public OdfStyleReader(XmlReader reader)
	{
		this.reader = reader;
	}

	// An xmlns attribute: its prefix and URI are kept in namespaces.
	public static boolean isNamespaceDeclaration(XmlReader reader, HashMap<String, String> namespaces)
	{
		String name = reader.getLocalName();
		if (!name.equals("xmlns") && !name.startsWith("xmlns:"))
			return false;
		namespaces.put(name.equals("xmlns") ? "" : name.substring(6), reader.getValue());
		return true;
	}

	// feature is the kind of content left out, element whether it is an element (else an attribute)
	public void reportUnsupported(int feature, boolean element, String where)
	{
		reader.warnings.add(app.util.Messages.format("Unsupported {0} {1} in {2}.", element ? "element" : "attribute", feature, where));
	}

	public void reportUnknownAttribute(String where, String name)
	{
		reader.warnings.add(app.util.Messages.format("Unknown attribute {0} in {1}.", name, where));
	}
}
