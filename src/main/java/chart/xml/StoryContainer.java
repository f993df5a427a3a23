package chart.xml;

// A container of stories: a section with its headers and footers, or a table with its rows.
public class StoryContainer extends ContainerNode<DocumentNode>
{
	public ContentWrapper stories;
	public Object format;
	public TableOptions options = new TableOptions();
	public ChildList children = new ChildList(this);

	public StoryContainer(RootNode root)
	{
		super(root);
	}

	@Override
	public int getNodeType()
	{
		return 2;
	}

	public ContentWrapper getStories()
	{
		return stories;
	}

	public TableOptions getOptions()
	{
		return options;
	}
}
