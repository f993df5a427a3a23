package chart.xml;

// A position in a content node, at its first child to start with.
public final class NodeCursor
{
	public ContentNode content;
	public DocumentNode current;

	public NodeCursor(ContentNode content)
	{
		this.content = content;
		this.current = content.firstChild;
	}
}
