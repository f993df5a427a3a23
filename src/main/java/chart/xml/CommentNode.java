package chart.xml;

// A comment shown in the pane beside its page (thousandths of a point: the pane's place and the
// room round and between comments); truncateAt is the first paragraph not shown.
public class CommentNode extends ContainerNode<DocumentNode>
{
	public static int paneOffset = 12000;
	public static int paneWidth = 180000;
	public static int padding = 4000;
	public static int spacing = 6000;
	public static int marginInset = 12000;
	public static int mirroredInset = 12000;

	public ContainerNode<?> truncateAt;
	public int left;
	public int anchorTop;

	public CommentNode(RootNode root)
	{
		super(root);
	}

	@Override
	public int getNodeType()
	{
		return 19;
	}

	public int getAnchorTop()
	{
		return anchorTop;
	}
}
