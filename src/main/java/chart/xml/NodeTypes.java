package chart.xml;

// Node type tests: 8 paragraph, 6 table, 9 field (as the document nodes number them).
public final class NodeTypes
{
	public static boolean isFieldStart(int type)
	{
		return type == 9;
	}

	public static boolean isBlock(int type)
	{
		return type == 8 || type == 6;
	}

	// The kind of an XML node as text extraction numbers them: 1 element, 4 text, 6 white-space
	// text, 10 attribute.
	public static boolean isType(org.w3c.dom.Node node, int type)
	{
		switch (node.getNodeType())
		{
			case org.w3c.dom.Node.ELEMENT_NODE:
				return type == 1;
			case org.w3c.dom.Node.TEXT_NODE:
			case org.w3c.dom.Node.CDATA_SECTION_NODE:
				return type == (((org.w3c.dom.Text) node).getData().trim().isEmpty() ? 6 : 4);
			case org.w3c.dom.Node.ATTRIBUTE_NODE:
				return type == 10;
			default:
				return false;
		}
	}
}
