package chart.xml;

// A content node seen as a table: its node, the document owner, options and attribute source.
public final class TableView
{
	public ContentNode content;
	public DocumentOwner owner;
	public Object options;
	public AttributeSource attributes;

	public TableView(ContentNode content, DocumentOwner owner, Object options, AttributeSource attributes)
	{
		this.content = content;
		this.owner = owner;
		this.options = options;
		this.attributes = attributes;
	}
}
