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
	// The container drawing shapes are read into, and the text style levels open.
	public ShapeContainer container;
	public TextStyleStack textStyles = new TextStyleStack();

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

	// State 18 ends a shape: the container goes back to the one holding it, and a
	// word-processing shape (kind 8) drops the text style level it opened.
	public final void popState(int state)
	{
		if (state != 18 || !(container instanceof ShapeNode))
			return;
		ShapeNode shape = (ShapeNode) container;
		if (shape.style != null && shape.style.kind == 8)
			textStyles.pop();
		container = shape.parent;
	}

	// Reads the shapes inside the current element, at any depth, into the container given.
	public final void readChildren(ShapeContainer into)
	{
		ShapeContainer outer = container;
		container = into;
		int level = xml.open.size();
		while (xml.advance() && xml.open.size() >= level)
			if (xml.stream.isStartElement() && TextContentHandlers.DEFAULT.isShape(xml.currentName()))
				SpShapeReader.read(this);
		container = outer;
	}
}
