package chart.xml;

/**
 * The root of a document: its owner, options and styles. Its children are the placeholders of
 * a glossary document.
 */
public class RootNode extends ContainerNode<DocumentNode> implements DocumentHolder
{
	public DocumentOwner owner;
	public Object options;
	public Styles styles = new Styles();
	public DocumentProfile profile = new DocumentProfile();
	public LayoutState layoutState;
	public FontList fontTable = new FontList();
	public ListInstances listTable = new ListInstances(this);

	public RootNode()
	{
		super(null);
		root = this;
	}

	@Override
	public int getNodeType()
	{
		return 0;
	}

	public final DocumentProfile getProfile()
	{
		return profile;
	}

	public final RootNode getPlaceholders()
	{
		return this;
	}

	// the document's comments; created on first use when create
	public CommentList comments;

	public CommentList getComments(boolean create)
	{
		if (comments == null && create)
			comments = new CommentList();
		return comments;
	}

	// whether the document's form fields take input; the version of layout rules it keeps to
	public boolean editable;
	public int compatibilityMode;

	public boolean isEditable()
	{
		return editable;
	}

	// the document's elements in reading order
	public java.util.ArrayList<ElementNode> nodes = new java.util.ArrayList<>();

	public java.util.ArrayList<ElementNode> nodes()
	{
		return nodes;
	}

	// While its pages are drawn; who hears of nodes being drawn (NodeEvents).
	public boolean rendering;
	public NodeEvents.Listener listener;

	// the level counts of the document's numberings, as list labels read them
	public java.util.Map<Object, int[]> listState = new java.util.HashMap<>();
	public java.util.ArrayList<Numbering> numberings = new java.util.ArrayList<>();

	// Takes the numberings added since the last update into the list state.
	public void updateLists()
	{
		for (Numbering numbering : numberings)
			listState.putIfAbsent(numbering, numbering.counts);
	}
}
