/*
 * A document node that records a bookmark name, set through setText, and reports node type 30.
 */
package chart.xml;

// Where the named bookmark ends.
public final class TextMarker extends DocumentNode
{
	public String name;

	public TextMarker(RootNode root)
	{
		super(root);
	}

	@Override
	public int getNodeType()
	{
		return 30;
	}

	public void setText(String name)
	{
		this.name = name;
	}
}
