/*
 * A document node holding its text and its own attribute map; it reports node type 21.
 */
package chart.xml;

public final class TextNode extends DocumentNode
{
	public String text;
	public AttributeMap properties = new AttributeMap();

	public TextNode(RootNode root, String text)
	{
		super(root);
		this.text = text;
	}

	@Override
	public final int getNodeType()
	{
		return 21;
	}
}
