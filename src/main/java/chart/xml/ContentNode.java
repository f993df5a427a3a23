/*
 * Holds the typed children of one content node, keeps its own attribute map, and lazily builds a
 * cursor and a table view for it. Only child node types 3 and 4 are admitted, and at most one
 * child of each `TypedNode.type`, so `findByType` finds at most one match. Attribute reads fall
 * back to defaults when the local map has no value. Attribute 2600 is kept in the root owner's
 * `tableAttributes` rather than in `properties`. `DelegateView` sends attribute reads to a linked
 * root's content when there is one. `duplicate` gives the copy its own map and clears both cached
 * objects.
 */
package chart.xml;

public final class ContentNode extends ContainerNode<DocumentNode> implements AttributeSource {

	/**
	 * Local attribute store, read by `getOwnAttribute` and `getAttribute` and written by
	 * `setAttribute` for every id except 2600.
	 */
	public AttributeMap properties;
	/**
	 * Built on first use by `getTableView`; set to null on duplicates so a copy builds its own.
	 */
	public TableView tableView;
	public NodeCursor cursor;
	
	public ContentNode(final RootNode parent) {
		super(parent);
		// Starts with an empty map, so a read falls through to the defaults.
		properties = new AttributeMap();
	}
	
	public ContentNode(final RootNode parent, final AttributeMap properties) {
		super(parent);
		// Stores the caller's map reference itself, so later changes through either side are seen
		// by both.
		this.properties = properties;
	}

	@Override
	public final int getNodeType() {
		return 2;
	}

	@Override
	public final boolean canAccept(final DocumentNode b) {
		final int kind;
		
		// Any node type other than 3 or 4 is refused before the cast below.
		kind = b.getNodeType();
		switch (kind) {
		case 3:
		case 4:
			break;
		default:
			return false;
		}
		
		
		// Refuses a second child with the same `type`. For example, if a child with type 5 is
		// already attached, another type-5 node is rejected.
		return this.findByType(((TypedNode)b).type) == null;
	}

	@Override
	public final int enter(final NodeVisitor visitor) {
		return visitor.enterContent(this);
	}

	@Override
	public final int leave(final NodeVisitor visitor) {
		return visitor.leaveContent(this);
	}
	
	@Override
	public final boolean accept(final NodeVisitor visitor) {
		return acceptChildren(visitor);
	}
	
	public final ContentNode copyShallow() {
		return (ContentNode)copyNode(true);
	}

	@Override
	@Deprecated
	public final Object getOwnAttribute(final int atid) {
		return this.properties.get(atid);
	}

	@Override
	@Deprecated
	public final Object getAttribute(final int atid) {
		final Object value = this.properties.get(atid);
		
		if (value != null) {
			return value;
		}
		// A null from the map counts as missing, so an explicit null value also yields the
		// default.
		return getDefaultAttribute(atid);
	}

	public final FrameNode findFrame() {
		return (FrameNode)findDescendant(3, 0, false);
	}

	public final TypedNode findByType(final int t) {
		// Walks only direct children and casts each to `TypedNode`, relying on `canAccept` having
		// admitted only typed nodes; returns the first match or null.
		for (DocumentNode b = firstChild; b != null; b = b.next) {
			TypedNode l = (TypedNode)b;
			
			if (l.type == t) {
				return l;
			}
		}
		
		return null;
	}
	
	public final void ensureTail() {
		// Guarantees a frame exists. An existing one is reused; otherwise a new one is attached
		// after the current last child. Either way the frame is passed to `Nodes.prepare` on every
		// call.
		FrameNode frame = findFrame();
		
		if (frame == null) {
			frame = (FrameNode)attach(new FrameNode(getRoot()), lastChild);
		}
		
		Nodes.prepare(frame);
	}

	@Override
	@Deprecated
	public final Object getDefaultAttribute(final int atid) {
		// Id 2600 is read from the owner's shared table attributes, so every node under the same
		// owner sees one value; all other ids use the static defaults.
		if (atid == 2600) {
			return getRoot().owner.tableAttributes.get(atid);
		} else {
			return AttributeMap.defaultValue(atid);
		}
	}
	
	@Override
	@Deprecated
	public final void setAttribute(final int atid, final Object value) {
		// Setting 2260 or 2270 first drops any local 2090. The write then goes to the owner's
		// table attributes for 2600, or to the local map otherwise.
		switch (atid) {
		case 2260:
		case 2270:
			properties.remove(2090);
		}
		
		(atid == 2600 ? getRoot().owner.tableAttributes : properties).put(atid, value);
	}
	
	@Override
	public final DocumentNode duplicate(final boolean cap, final CopyContext cloner) {
		final ContentNode n = (ContentNode)super.duplicate(cap, cloner);
		
		// Gives the copy its own map so later edits don't reach the source node.
		n.properties = properties.copy();
		// The cached view and cursor are bound to the source node, so they are cleared and rebuilt
		// lazily for the copy.
		n.tableView = null;
		n.cursor = null;
		return n;
	}

	@Override
	public final String toString() {
		return super.toString();
	}

	public final NodeCursor getCursor() {
		// Created once and reused for as long as the field stays set.
		if (cursor == null) {
			cursor = new NodeCursor(this);
		}
		return cursor;
	}
	
	public final TableView getTableView() {
		if (tableView == null) {
			// The view reads attributes through a `DelegateView` over this node, so a linked
			// root's content can supply them.
			tableView = new TableView(this, getRoot().owner, getRoot().options, new DelegateView(this));
		}
		return tableView;
	}
	
	/** whether this is the first child of its parent */
	public final boolean isLeftmost() {
		// Compares by identity; the node must have a parent.
		return getParentNode().firstChild == this;
	}
	
	/** whether this is the last child of its parent */
	public final boolean isRightmost() {
		return getParentNode().lastChild == this;
	}
	
	/**
	 * Reads attributes through the linked root's content when there is one,
	 * otherwise through the owner; writes are ignored.
	 */
	public static final class DelegateView implements AttributeSource {

		/**
		 * Node whose root is checked for a link, and the fallback read target.
		 */
		public ContentNode owner;
		
		public DelegateView(final ContentNode content) {
			owner = content;
		}

		@Override
		public final Object getDefaultAttribute(final int atid) {
			return ((ContentNode)resolveTarget()).getDefaultAttribute(atid);
		}

		@Override
		public final void setAttribute(final int atid, final Object value) {
			// Writes through the delegate are discarded.
			return;
		}

		@Override
		public final Object getAttribute(final int atid) {
			return ((ContentNode)resolveTarget()).getAttribute(atid);
		}

		@Override
		public final Object getOwnAttribute(final int atid) {
			return ((ContentNode)resolveTarget()).getOwnAttribute(atid);
		}
		
		/**
		 * Every reader casts the result to `ContentNode`.
		 */
		public final AttributeSource resolveTarget() {
			RootNode root = owner.getRoot();
			
			// Only a `LinkedRoot` with non-null linked content redirects; in every other case the
			// owner itself is returned.
			if (root instanceof LinkedRoot) {
				final LinkedRoot buddy = (LinkedRoot)root;
				
				if (buddy.getLinkedContent() != null) {
					return buddy.getLinkedContent();
				}
			}
			return owner;
		}
	}

	// the text of its runs
	public final String getText() {
		// Concatenates, in child order, direct `TextNode` text and `CharNode` text, and recurses
		// into nested content nodes. Other children add nothing, and a node with no children
		// yields an empty string.
		StringBuilder text = new StringBuilder();
		for (DocumentNode node = firstChild; node != null; node = node.next) {
			if (node instanceof TextNode)
				text.append(((TextNode) node).text);
			else if (node instanceof CharNode)
				text.append(((CharNode) node).getText());
			else if (node instanceof ContentNode)
				text.append(((ContentNode) node).getText());
		}
		return text.toString();
	}
}
