package chart.xml;

// A story of a document (header, footer, note separator) of a story type.
public class StoryBase extends ContainerNode<DocumentNode>
{
	public RootNode document;
	public int type;

	public StoryBase(RootNode document, int type)
	{
		super(document);
		this.document = document;
		this.type = type;
	}

	@Override
	public int getNodeType()
	{
		return 4;
	}
}
