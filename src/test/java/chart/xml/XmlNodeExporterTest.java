package chart.xml;

import static org.junit.Assert.assertEquals;

import app.util.ByteSink;
import org.junit.Test;

public class XmlNodeExporterTest
{
	static String export(Node node, SaveOptions options)
	{
		ByteSink buffer = new ByteSink(0);
		new XmlNodeExporter(node.getDocument(), buffer, null, options, null, null, null).export(node);
		return new String(buffer.toByteArray(), java.nio.charset.StandardCharsets.UTF_8);
	}

	// Character nodes give their text; a fragment has no declaration, pretty printing indents by depth.
	@Test
	public void writesTheTreeUnderTheNode()
	{
		RootNode root = new RootNode();
		ParagraphNode paragraph = new ParagraphNode(root);
		root.attach(paragraph, null);
		paragraph.attach(new TextNode(root, "a<b & c"), null);
		paragraph.attach(new CharNode(root, '>', null), paragraph.firstChild);
		SaveOptions options = new SaveOptions(50);
		options.settings.enabled = true;
		assertEquals("<RootNode><ParagraphNode>a&lt;b &amp; c&gt;</ParagraphNode></RootNode>", export(root, options));

		options.prettyPrint = true;
		options.indented = true;
		root.attach(new ParagraphNode(root), paragraph);
		assertEquals("\n<RootNode>\n\t<ParagraphNode>a&lt;b &amp; c&gt;</ParagraphNode>\n\t<ParagraphNode/></RootNode>", export(root, options));
		options.settings.enabled = false;
		assertEquals("<?xml version=\"1.0\" encoding=\"utf-8\"?><ParagraphNode/>", export(root.lastChild, options).replace("\n", ""));
	}
}
