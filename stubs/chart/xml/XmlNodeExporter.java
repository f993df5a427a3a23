// Stand-in for the library's XML document export: a format of its own, an element per node named after its class.
package chart.xml;

import app.util.ByteSink;

// Writes a node and all under it as XML: an element per node, named after its kind; text and
// character nodes give their text.
public class XmlNodeExporter
{
	public ByteSink output;
	public SaveOptions options;

	public XmlNodeExporter(RootNode document, ByteSink output, Object writer, SaveOptions options, XmlExportContext context,
			Object fields, Object progress)
	{
		this.output = output;
		this.options = options;
	}

	public void export(Node node)
	{
		StringBuilder out = new StringBuilder();
		if (!options.settings.enabled)
			out.append("<?xml version=\"1.0\" encoding=\"").append(options.encoding.spec.webName).append("\"?>");
		write(new XmlWriter(out), (DocumentNode) node, options.depth);
		byte[] bytes = options.encoding.encode(out.toString());
		output.writeBytes(bytes, 0, bytes.length);
	}

	public void write(XmlWriter writer, DocumentNode node, int depth)
	{
		if (node instanceof TextNode || node instanceof CharNode)
		{
			if (writer.inTag)
				writer.out.append('>');
			writer.inTag = false;
			String text = node instanceof TextNode ? ((TextNode) node).text : ((CharNode) node).getText();
			writer.out.append(text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"));
			return;
		}
		if (options.prettyPrint)
		{
			if (writer.inTag)
				writer.out.append('>');
			writer.inTag = false;
			writer.out.append('\n');
			for (int i = 0; options.indented && i < depth; i++)
				writer.out.append('\t');
		}
		writer.startElement(node.getClass().getSimpleName());
		if (node instanceof ContainerNode)
		{
			for (DocumentNode child = ((ContainerNode<?>) node).firstChild; child != null; child = child.next)
				write(writer, child, depth + 1);
		}
		writer.endElement(false);
	}
}
