package chart.xml;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class NodeSerializeTest
{
	// A serializer (kind 26) gives a node and its children as an XML fragment, text escaped.
	@Test
	public void nodeIsSerializedAsXml()
	{
		RootNode root = new RootNode();
		ParagraphNode paragraph = new ParagraphNode(root);
		root.attach(paragraph, null);
		paragraph.attach(new TextNode(root, "a<b & c"), null);
		assertEquals("<ParagraphNode>a&lt;b &amp; c</ParagraphNode>", new ContentWrapper(26).serialize(paragraph));
	}
}
