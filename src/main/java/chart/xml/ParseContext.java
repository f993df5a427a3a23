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
	// The node graphic frames are appended to, the content types by part name, and the features
	// met that are read but not supported (by id).
	public Frame parentNode = new Frame();
	public HashMap<String, String> contentTypes = new HashMap<>();
	public java.util.HashSet<Integer> unsupported = new java.util.HashSet<>();
	public ParseOptions options = new ParseOptions();

	public ParseContext(XmlReader xml)
	{
		this.xml = xml;
		options.theme = theme;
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

	// The part the relationship (of the current package part, if read from one) targets inside the
	// package, null for an external or unknown one.
	public final byte[] getPartByRelationshipId(String id)
	{
		String target = xml.part != null ? getRelationshipTarget(id) : relationships.get(id);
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

	// The package part at the path, its relationships read from the part's _rels entry; null for
	// a path the package lacks.
	public final core.PackagePart resolvePart(String path)
	{
		byte[] data = parts.get(path);
		if (data == null)
			return null;
		core.PackagePart part = new core.PackagePart(path, data);
		part.contentType = contentTypes.get(path);
		int slash = path.lastIndexOf('/') + 1;
		byte[] rels = parts.get(path.substring(0, slash) + "_rels/" + path.substring(slash) + ".rels");
		if (rels != null)
		{
			XmlReader reader = new XmlReader(new ByteArrayInputStream(rels));
			while (reader.nextChild("Relationships", 0))
			{
				core.Relationship relationship = new core.Relationship();
				relationship.id = reader.attr("Id", "");
				relationship.type = reader.attr("Type", "");
				relationship.target = reader.attr("Target", "");
				relationship.external = "External".equals(reader.attr("TargetMode", ""));
				part.relationships.add(relationship);
			}
		}
		return part;
	}

	// The target path of a relationship of the current part, null for an unknown id.
	public final String getRelationshipTarget(String id)
	{
		core.Relationship relationship = xml.part == null ? null : xml.part.relationships.byId.get(id);
		return relationship == null ? null : xml.part.getTargetPath(relationship);
	}

	// Makes a reader on the part the current part's relationship targets the current one, until
	// closePart.
	public final XmlReader openPart(String id)
	{
		return open(resolvePart(getRelationshipTarget(id)));
	}

	// The part's reader notes its warnings with the one it replaces.
	final XmlReader open(core.PackagePart part)
	{
		stack.add(xml);
		XmlReader reader = new XmlReader(part);
		reader.warnings = xml.warnings;
		return xml = reader;
	}

	public final void closePart()
	{
		popPart();
	}

	// The first internal part the given part relates to by the relationship type, or null.
	public final core.PackagePart findRelatedPart(core.PackagePart part, String type)
	{
		for (core.Relationship relationship : part.relationships)
			if (!relationship.external && relationship.type.equals(type))
				return resolvePart(part.getTargetPath(relationship));
		return null;
	}

	// Opens the related part as findRelatedPart finds it; null, with the reader unchanged, when
	// there is none.
	public final XmlReader openRelatedPart(core.PackagePart part, String type)
	{
		core.PackagePart related = findRelatedPart(part, type);
		return related == null ? null : open(related);
	}

	public final RelationshipTypes getRelationshipTypes()
	{
		return new RelationshipTypes(options.isStrict());
	}

	public final void markUnsupported(int feature)
	{
		unsupported.add(feature);
	}

	public final void warn(int source, int level, String message)
	{
		xml.report(source, level, message);
	}
}
