/*
 * Models a laid-out run of elements, from startChild to endChild, held in a NodeBox parent and
 * linked to neighbouring widgets through previous and next. Neighbours in the same container with
 * equal width whose positions meet without overlap form a chain. firstInChain and lastInChain walk
 * that chain, and resetLayout with flag bit 1 hides the widgets that follow its first one. Static
 * helpers move from a widget through wrappers, rows and anchor nodes to find the widget that
 * encloses or neighbours it. Results, chain indexes, helpers and layout data are built on first
 * request and kept in fields, and clone clears the helper and layout data so a copy builds its
 * own.
 */
package chart.xml;

import app.util.LayoutResult;
import java.util.Objects;

public class ChainableWidget extends Block {

   public boolean wrapContent;
   public int styleFlags = 0;
   public int columnCount;
   public int minSize;
   public boolean hasExplicitSize;
   /**
    * Together with trailingMarginElement, overrides the start and end boundary elements while set;
    * removeChild moves them on when their element is removed, and clone clears both.
    */
   public ElementNode leadingMarginElement;
   public ElementNode trailingMarginElement;
   /**
    * Integer.MIN_VALUE stands for no cached start; getCachedStart returns the field unchanged.
    */
   public int cachedStart = Integer.MIN_VALUE;
   public ContentWrapper helperRef;
   public WidgetHelper anchorHelper;
   public boolean needsUpdate, measuredFlag;
   public LayoutMetrics layoutData;
   /**
    * Integer.MIN_VALUE means not yet computed; the first getContainerIndex call fills it for this
    * and every other head widget its walk reaches.
    */
   public int chainIndex = Integer.MIN_VALUE;
   public boolean fixedBounds;
   public int cachedEnd = Integer.MIN_VALUE;

   /**
    * True only when the first significant child is a present SpacerNode, NodeUtils.findBetween
    * from the spacer's previous element to endChild yields nothing or an element that
    * ValueChecks.isZero accepts, and no sibling from startChild on is exactly a MarkerNode; every
    * other path returns false.
    */
   public static boolean hasTrailingSpacer(ChainableWidget layoutChild) {
      boolean has = false;
      ElementNode first = layoutChild.findFirstMatchingChild(true, true);
      SpacerNode spacer = first instanceof SpacerNode ? (SpacerNode) first : null;
      if (spacer != null && spacer.isPresent()) {
         ElementNode endMarker = (ElementNode) spacer.previous;
         if (endMarker != null) {
            endMarker =
                  NodeUtils.findBetween(endMarker, (ElementNode) layoutChild.endChild);
         }
         has = endMarker == null || ValueChecks.isZero(endMarker.getTypeCode());
         if (has && !hasAncestorOfType(layoutChild, MarkerNode.class)) {
            return true;
         }
      }
      return false;
   }

   /**
    * Scans from startChild forward through siblings rather than up through ancestors, and compares
    * exact classes, so a subclass of type does not match.
    */
   public static boolean hasAncestorOfType(ChainableWidget layoutChild,
         Class<?> type) {
      ElementNode child = (ElementNode) layoutChild.startChild;
      while (child != null) {
         if (type == child.getClass()) {
            return true;
         } else {
            child = (ElementNode) child.getNextSibling();
         }
      }
      return false;
   }

   /**
    * Outside a WrapperNode, or in a row whose owner is not a chain head, the answer is layoutChild
    * itself. In a chain-head row it is the end child of the group in the previous row's first
    * wrapper, or null when that row is a chain head too. With no previous row the search moves to
    * the enclosing AnchorNode through findWidgetOf, which can call back here.
    */
   public static ChainableWidget findEnclosingWidget(
         ChainableWidget layoutChild) {
      if (layoutChild == null) {
         return null;
      }
      BoxNode owner = layoutChild.getContainer().parent;
      WrapperNode wrapper =
            owner instanceof WrapperNode ? (WrapperNode) owner : null;

      if (wrapper == null) {
         return layoutChild;
      }
      RowNode row = (RowNode) wrapper.parent;

      if (!row.getOwner().isChainHead()) {
         // requireNonNull throws when the wrapper has no layout info, on both paths.
         Objects.requireNonNull(wrapper.getLayoutInfo());
         return layoutChild;
      }
      Objects.requireNonNull(wrapper.getLayoutInfo());
      RowNode prevRow = (RowNode) row.prevBox;
      if (prevRow != null) {
         if (!prevRow.getOwner().isChainHead()) {
            return (ChainableWidget) (BaseNode) ((WrapperNode) prevRow.firstBox).group.endChild;
         } else {
            return null;
         }
      }
      AnchorNode anchor = (AnchorNode) row.parent;
      return findWidgetOf(anchor);
   }

   public static int computeChainGap(ChainableWidget layoutChild) {
      // gap takes the smallest start and last the largest end over children of non-zero type that
      // are not ignorable; margin totals the sizes of the trailing run of such children that have
      // a margin, and any child without one resets it.
      int gap = Integer.MAX_VALUE;
      int last = Integer.MIN_VALUE;
      int margin = 0;
      ElementNode child = (ElementNode) layoutChild.startChild;
      while (child != null) {
         if (!ValueChecks.isZero(child.getTypeCode()) && !child.isIgnorable()) {
            if (child.hasMargin()) {
               margin += child.getSize();
            } else {
               margin = 0;
            }
            gap = Math.min(gap, child.start);
            last = Math.max(last, child.getEnd());
         }
         child = (ElementNode) child.getNextSibling();
      }
      // No qualifying child: the end child's size is used instead.
      if (gap == Integer.MAX_VALUE) {
         return ((ElementNode) layoutChild.endChild).getSize();
      }
      // Example: a child at 10..30 without margin, then one at 30..40 with margin and size 10,
      // gives 40 - 10 - 10 = 20.
      return last - margin - gap;
   }

   /**
    * Looks for the nearest non-blank box before the anchor, else after it. A box of kind 4 is
    * treated as an AnchorNode and resolved from its last row (when found before) or first row
    * (when found after) through findEnclosingWidget; any other box yields its previous or next
    * node on the matching side.
    */
   public static ChainableWidget findWidgetOf(AnchorNode anchor) {
      boolean before = true;
      BoxNode box = findNeighbor(anchor, true);
      if (box == null) {
         before = false;
         box = findNeighbor(anchor, false);
         if (box == null) {
            return null;
         }
      }
      if (box.getKind() == 4) {
         LayoutNode node = (AnchorNode) box;
         RowNode row = before ? (RowNode) node.lastBox
               : (RowNode) node.firstBox;
         return findEnclosingWidget(((WrapperNode) row.firstBox).group.getFirstElement(false));
      }
      return (ChainableWidget) (before ? box.getPrevious() : box.getNext());
   }

   /**
    * Steps at least once, backwards through prevBox when hPlane is true and forwards otherwise,
    * passing over blank NodeBox nodes; a box of any other class stops the walk, and null comes
    * back at the end of the list.
    */
   public static BoxNode findNeighbor(BoxNode box, boolean hPlane) {
      BoxNode next = box;
      do {
         if (hPlane) {
            next = next.prevBox;
         } else {
            next = next.nextBox;
         }
      } while (next instanceof NodeBox && ((NodeBox) next).isBlank());

      return next;
   }

   /**
    * Walks back while the previous widget is visible and itself chains onto its next, so the
    * result is the first widget of the visible run.
    */
   public final ChainableWidget firstInChain() {
      ChainableWidget head = this;
      ChainableWidget prev;
      while ((prev = (ChainableWidget) head.previous) != null
            && prev.visible
            && prev.isChained()) {
         head = prev;
      }
      return head;
   }

   /**
    * Walks forward while this widget chains onto a visible next one, the same conditions isChained
    * tests.
    */
   public final ChainableWidget lastInChain() {
      ChainableWidget tail = this;
      ChainableWidget next;
      while (tail.isChained() && (next = (ChainableWidget) tail.next) != null
            && next.visible) {
         tail = next;
      }
      return tail;
   }

   /**
    * Chained means a visible next widget in the same container with equal width that does not
    * overlap: horizontally next must start at or after this end, otherwise next must end at or
    * before this start. Example: horizontal, end 100, next start 100: 100 < 100 is false, so the
    * two chain.
    */
   public final boolean isChained() {
      if (!visible) {
         return false;
      }
      return next != null && next.isVisible()
            && getContainer() == next.getContainer()
            && width == next.getWidth() && ((isHorizontal())
                  ? next.getStart() < getEnd()
                  : next.getEnd() > start) == false;
   }

   @Override
   public final void removeChild(LinkTarget t, boolean hard) {
      ElementNode child = t instanceof ElementNode ? (ElementNode) t : null;
      // Boundary overrides are moved while getStartBoundaryElement and getEndBoundaryElement still
      // return the element; the element then leaves the parent's registry before the base removal
      // runs.
      if (hasCustomMargin()) {
         if (getStartBoundaryElement() == child) {
            leadingMarginElement = child.getLeadingMargin();
         }
         if (getEndBoundaryElement() == child) {
            trailingMarginElement = child.getTrailingMargin();
         }
      }
      ((NodeBox) parent).getRegistry().remove(child);
      super.removeChild(t, hard);
   }

   // A line's parent is its cell: its paragraph's box tells the flow.
   @Override
   public final boolean isHorizontal() {
      return ((NodeStyle) ((NodeBox) (box instanceof NodeBox ? box : parent)).style).isHorizontalFlow();
   }

   @Override
   public final LayoutRect getRect() {
      // Climbs through each parent's head widget until a resolved one is found and returns its
      // rect; a resolved widget returns its own. Some widget on that path must be resolved for the
      // loop to end.
      ChainableWidget layoutRoot = this;

      while (!layoutRoot.isResolved()) {
         layoutRoot = ((NodeBox) layoutRoot.parent).headWidget;
      }
      return layoutRoot.layoutRect;
   }

   @Override
   public final boolean resetLayout(int flags) {
      // A resolved widget reports success without resetting anything.
      if (resolved) {
         return true;
      }
      // Flag bit 1 also clears minSize and hides the chain's followers: head first runs to the
      // chain's last widget, then steps back through previous, hiding each and dropping its cached
      // result, until it reaches firstInChain, which stays visible.
      if ((flags & 1) != 0) {
         setMinSize(0);
         ChainableWidget head = this;
         while (head.isChained()) {
            head = (ChainableWidget) head.next;
         }
         ChainableWidget tail = firstInChain();
         while (head != tail) {
            head.setVisible(false);
            head.cachedResult = null;
            head = (ChainableWidget) head.previous;
         }
      }
      return super.resetLayout(flags);
   }

   @Override
   public final boolean canAccept(DropContext c) {
      // Rejects when the base class does, when a block-type guard leads the content, or when the
      // parent's style disallows drops.
      if (!super.canAccept(c)) {
         return false;
      }
      if (hasBlockingGuard()) {
         return false;
      }
      return ((NodeStyle) ((NodeBox) parent).style).allowsDrop();
   }

   /**
    * Computes chain indexes for every head widget under the parent's GridRoot in one pass and
    * stores each in chainIndex, so later calls on any of them return at once. With a root that is
    * not a GridRoot it reports the root through NodeErrors.unexpected and returns
    * Integer.MIN_VALUE, as it also does when the walk never reaches this widget.
    */
   public final int getContainerIndex() {
      if (chainIndex == Integer.MIN_VALUE) {
         ((NodeBox) parent).getLayoutNode();
         LayoutNode root = ((NodeBox) parent).getLayoutNode();
         Objects.requireNonNull(root);
         if (!(root instanceof GridRoot)) {
            NodeErrors.unexpected(root);
         } else {
            SectionNode contGroup = null;
            ListNode group = (ListNode) root.firstBox;
            int anchorIndex = -1;
            while (group != null) {
               LayoutData grid = (LayoutData) ((NodeRef) group).style;
               if (grid.count <= 0) {
                  NodeErrors.unexpected(group);
               } else {
                  // The counter starts at the first valid group's index, and a group in mode 1
                  // always restarts it at its own index.
                  if (anchorIndex < 0 || grid.mode == 1) {
                     anchorIndex = grid.index;
                  }
                  BoxNode box = group.firstBox;
                  while (box != null) {
                     // Only boxes of kind 32 whose style lacks option bit 2 are walked; others are
                     // reported.
                     if (box.getKind() != 32
                           || ((((NodeStyle) ((NodeBox) box).style).options & 2) != 0)) {
                        NodeErrors.unexpected(box);
                     } else {
                        ChainableWidget head = ((NodeBox) box).headWidget;
                        // Walks from the box's head widget back through previous; in mode 0,
                        // entering a new section restarts the counter at the group's index.
                        while (head != null) {
                           SectionNode section = (SectionNode) head.getContainer().getContainer();
                           if (contGroup != section
                                 && grid.mode == 0) {
                              anchorIndex = grid.index;
                           }
                           boolean hasGap = false;
                           if (head.isMeasured()) {
                              hasGap = head.isSpaceBeforeContent();
                           }
                           boolean isText = false;
                           ElementNode child = head.findFirstMatchingChild(true, true);
                           if (TypeChecks.isText(child.getTypeCode())) {
                              isText = true;
                           }
                           // Positive index when aligned to the grid, negative otherwise
                           int multi = grid.count;
                           // Positive when the counter is a multiple of the group count and the
                           // widget has no space before content and does not start with text, then
                           // scaled by the counter. Example: count 2, counter 4 gives 4; the next
                           // widget gets counter 5 and so -5. A counter of 0 gives 0 either way.
                           head.chainIndex = (anchorIndex % multi == 0
                                 && !hasGap && !isText) ? 1 : (-1);
                           head.chainIndex *= anchorIndex;
                           // A widget with space before content does not advance the counter, so
                           // the next one shares its number.
                           if (!hasGap) {
                              anchorIndex++;
                           }
                           head = (ChainableWidget) head.previous;
                           contGroup = section;
                        }
                     }
                     box = box.nextBox;
                  }
               }
               group = (ListNode) group.nextBox;
            }
         }
      }
      return chainIndex;
   }

   /**
    * Starts at startChild and walks back through previous while children belong to the parent's
    * definition and, with sameContainer, to this widget; returns the first with non-zero type,
    * skipping ignorable ones only when skipGuard is set, or null.
    */
   public final ElementNode findFirstMatchingChild(boolean skipGuard, boolean sameContainer) {
      ElementNode child = (ElementNode) startChild;
      while (child != null && child.getDefinition() == parent
            && (!sameContainer || child.getContainer() == this)) {
         if (child.getTypeCode() != 0 && !(skipGuard && child.isIgnorable())) {
            return child;
         }
         child = (ElementNode) child.previous;
      }
      return null;
   }

   public final int getBaselineOffset() {
      // Child 2, when present, carries LayoutData on its parent; kind 1 converts size / 4096.0
      // through Dimensions.current.toDp, so size 8192 converts 2.0. Every other case gives 0.
      ChildRef mData = (ListContainer) getChild(2);
      LayoutData opts = mData == null ? null : (LayoutData) ((NodeRef) mData.parent).style;
      if (opts != null && opts.kind == 1) {
         return Dimensions.current
               .toDp(opts.size / 4096.0);
      }
      return 0;
   }

   /**
    * False when flags are set or the widget is detached, and getRoot must be non-null or
    * requireNonNull throws. Past those checks the only false case is a widget whose single child,
    * startChild equal to endChild, is a SeparatorNode.
    */
   public final boolean isDetachedFromContainer() {
      if (flags != 0) {
         return false;
      }
      if (isDetached()) {
         return false;
      }
      Objects.requireNonNull(getRoot());
      boolean stickOut = startChild == endChild;
      if (!isDetached() && stickOut) {
         stickOut = startChild instanceof SeparatorNode;
      } else {
         stickOut = false;
      }
      return stickOut == false;
   }

   @Override
   public final boolean isEmptyLayout() {
      // Empty when endChild has no element before it.
      ElementNode child = (ElementNode) ((ElementNode) endChild).previous;
      return child == null;
   }

   public final int getPivotMode() {
      // 0 by default or with no parent; 1 for a flexible parent config with style gravity 3 or 9;
      // 2 for a non-flexible one that stretches with stretchMode 1 or 2.
      int pivotMode = 0;
      if (parent != null) {
         NodeBox box = (NodeBox) parent;
         if (box.getConfig().isFlexible()) {
            int gravity = ((NodeStyle) box.style).gravity;
            if (gravity == 3 || gravity == 9) {
               pivotMode = 1;
            }
         } else {
            int mode = box.getConfig().stretchMode;
            if (box.getConfig().stretch
                  && (mode == 1 || mode == 2)) {
               pivotMode = 2;
            }
         }
      }
      return pivotMode;
   }

   public final int getSpanCount() {
      int spanCount = 0;
      // Needs a container that is either not of type 16 or whose parent config allows spans,
      // parent style option bit 0x2000, and a child 2 whose LayoutData kind is 1 or 2; anything
      // else gives 0.
      if (getContainer() != null
            && (getContainer().getType() != 16
                  || ((NodeBox) parent)
                        .getConfig().spanAllowed)) {
         if (((((NodeStyle) ((NodeBox) parent).style).options & 0x2000) != 0)) {
            ChildRef tail = (ListContainer) getChild(2);
            if (tail != null) {
               LayoutData opts = (LayoutData) ((NodeRef) tail.parent).style;
               if (opts.kind == 1 || opts.kind == 2) {
                  spanCount = opts.span;
               }
            }
         }
      }
      return spanCount;
   }

   public final ChainableWidget findNextLayoutAnchor() {
      // Walks back through previous from this widget and returns the first that is anchored or
      // measured, or null when the list runs out.
      ChainableWidget anchor = this;

      while (anchor != null && !anchor.isAnchored() && !anchor.isMeasured()) {
         anchor = (ChainableWidget) anchor.previous;
      }
      return anchor;
   }

   public final boolean isGroupedWithSpacer() {
      // Requires a resolved, measured widget whose parent box follows an AnchorNode, a parent
      // style without option bit 0x4000, and a marker element of type 0x5449.
      if (!isResolved()) {
         return false;
      }
      if (!isMeasured()) {
         return false;
      }
      if (((NodeBox) parent).prevBox instanceof AnchorNode == false) {
         return false;
      }
      if (((((NodeStyle) ((NodeBox) parent).style).options & 0x4000) != 0)) {
         return false;
      }
      ElementNode marker = findMarkerElement();
      if (marker == null || marker.getTypeCode() != 0x5449) {
         return false;
      }
      ElementNode spacer = findFirstMatchingChild(true, true);
      // Starting with that same type is enough; otherwise every significant child before the
      // marker must be the first Guard met or be covered by it.
      if (spacer.getTypeCode() == 0x5449) {
         return true;
      }
      Guard componentMargin = null;
      ElementNode child = (ElementNode) startChild;
      // The loop relies on the marker being reached from startChild through previous.
      while (child != marker) {
         if (componentMargin == null) {
            componentMargin = child instanceof Guard ? (Guard) child : null;
         }
         if (child != componentMargin && child.getTypeCode() != 0
               && !child.isIgnorable()
               && (componentMargin == null || componentMargin.covers(child)
                     == false)) {
            return false;
         }
         child = (ElementNode) child.previous;
      }
      return true;
   }

   @Override
   public final int getType() {
      // hasBoundaryMargin checks a peer's type against 32 before casting it to ChainableWidget.
      return 32;
   }

   public final boolean isContainerWidget() {
      getContainer();
      // Type 16; isFixedSizeContainer relies on this before casting the container to GroupNode.
      return getContainer().getType() == 16;
   }

   public final boolean hasCustomMargin() {
      // Either an explicit leading margin element or a start child that is a spacer.
      return leadingMarginElement != null
            || ((ElementNode) startChild).isSpacer();
   }

   public final boolean isFixedSizeContainer() {
      if (!isContainerWidget()) {
         return false;
      }
      WrapperNode wrapper = (WrapperNode) ((GroupNode) getContainer()).parent;
      ListStyle props = (ListStyle) wrapper.style;
      // The wrapper's ListStyle must be present, sized and have flex 0.
      return props != null && props.sized && props.flex == 0;
   }

   public final boolean isLeadingBoundary() {
      // An invisible spacer is never a boundary; otherwise true when every widget after it through
      // next is an invisible spacer, or there is none. The local named prev follows next.
      if (isInvisibleSpacer()) {
         return false;
      }
      ChainableWidget prev = (ChainableWidget) next;
      while (prev != null && prev.isInvisibleSpacer()) {
         prev = (ChainableWidget) prev.next;
      }
      return prev == null;
   }

   public final boolean isGrouped() {
      ElementNode marker = findMarkerElement();
      if (marker == null) {
         return false;
      }
      // Grouped when the nearest common ancestor of the marker's owner and the start child has
      // type 0x2920.
      ElementNode block =
            NodeUtils.findCommonAncestor((ElementNode) marker
                  .getOwner(), (ElementNode) startChild);

      return block != null && block.getTypeCode() == 0x2920;
   }

   public final boolean needsFollowingBarrier() {
      // Space before content always needs a barrier; a flexible config whose first child,
      // ignorable ones included, has type 0x6404 never does.
      if (isSpaceBeforeContent()) {
         return true;
      }
      if ((getConfig().isFlexible()) && findFirstMatchingChild(false, true)
            .getTypeCode() == 0x6404) {
         return false;
      }
      ElementNode spacer = findFirstMatchingChild(true, true);
      // Otherwise the first significant child decides: 0x2920 and 0x551C need one under a lenient
      // config, or when NodeUtils.findBetween finds an element between its previous element and
      // its definition's boundary element other than that boundary; 0x5513 and 0x5561 to 0x5565
      // always do; any other type does not.
      switch (spacer.getTypeCode()) {
      case 0x2920:
      case 0x551C:
         if (getConfig().lenient) {
            return true;
         }
         ElementNode lastChild =
               (ElementNode) spacer.previous;
         ElementNode findSpacer = NodeUtils.findBetween(lastChild, spacer
               .getDefinition().boundaryElement);
         return findSpacer != null
               && findSpacer != spacer.getDefinition().boundaryElement;
      case 0x5513:
      case 0x5561:
      case 0x5562:
      case 0x5563:
      case 0x5564:
      case 0x5565:
         return true;
      }
      return false;
   }

   @Override
   public final LayoutResult getResult() {
      // Built once and kept; later calls return the stored result until resetLayout clears it on
      // hidden followers.
      if (cachedResult == null) {
         // When the first significant child has type 0x5449 and the widget holding startChild's
         // next element has a marker of type 0x545B, null is returned and nothing is stored, so
         // this check repeats on every call.
         if (0x5449 == findFirstMatchingChild(true, true).getTypeCode()) {
            ElementNode first = (ElementNode) startChild;
            ElementNode marker = null != first.next
                  ? ((ChainableWidget) first.next.getContainer()).findMarkerElement() : null;
            if (null != marker && 0x545B == marker.getTypeCode()) {
               return cachedResult;
            }
         }
         // The Collector's single-anchor flag is set only when the document profile level is 45; a
         // Walker starting at this widget feeds it, and its result becomes the stored one.
         boolean singleAnchor = ((NodeBox) parent).getDocument().getProfile().getLevel() == 45;
         Collector p = new Collector(this, singleAnchor);
         Walker w = new Walker(this, 0L);
         w.walk(p);
         cachedResult = p.result;
      }
      return cachedResult;
   }

   /**
    * Returns true when the preceding boundary node fits within the container.
    */
   public final boolean hasBoundaryMargin() {
      if (!TypeChecks.isText(findFirstMatchingChild(true, true).getTypeCode())) {
         return false;
      }
      if (getContainer().getType() != 2) {
         return false;
      }
      // With no boundary peer there is nothing to overlap; a peer whose container ancestry the
      // parent's matcher rejects fails.
      BaseNode boundary = getBoundaryPeer();
      if (boundary == null) {
         return true;
      }
      Ancestry ancestry = Ancestry
            .of(boundary.getContainer());
      if (parent.matcher.matches(ancestry, this) == false) {
         return false;
      }
      if (boundary.getType() != 32) {
         return true;
      }
      if ((getConfig()).isFlexible()) {
         return true;
      }
      ListResult arr = boundary
            .getGroup().getChildren(false);
      // The peer's marginWidth counts only when its group has no children. Example: peer left 100,
      // width 50, marginWidth 10 and container left 140: 100 + 50 - 10 = 140 <= 140, so true.
      int mw =
            (arr == null || arr.getCount() == 0)
                  ? ((ChainableWidget) boundary)
                        .getLayoutData().marginWidth
                  : 0;
      int b2Width = boundary.width;
      return boundary.getLeft() + b2Width - mw <= getContainer()
            .getLeft();
   }

   public final boolean isSpaceBeforeContent() {
      // Needs parent, container and start child, a block-type guard leading the content, and an
      // element right after startChild of type 0x5421 in a parent box that has a previous box.
      if ((parent == null || getContainer() == null || this.startChild == null)) {
         return false;
      }
      if (!hasBlockingGuard()) {
         return false;
      }
      ElementNode marker = (ElementNode) ((ElementNode) startChild).next;
      if (marker == null) {
         return false;
      }
      if (parent.prevBox == null) {
         return false;
      }
      if (marker.getTypeCode() != 0x5421) {
         return false;
      }
      ListNode head = ((NodeBox) parent).getHead();
      // Heads that are cells, slots or lines never count.
      if (((head instanceof CellNode)
            || (head instanceof SlotNode))
            || head instanceof LineNode) {
         return false;
      }
      // Last, the container's indexOf for this widget must equal getOwner(); the container is
      // non-null by the first check.
      return !(getContainer() != null
            && ((ContentHolder) getContainer())
                  .indexOf(this) != getOwner());
   }

   public final boolean hasBlockingGuard() {
      // Skips type-0 children that are not Guard, MarkerNode or BreakNode; the first child that
      // stops the walk decides through TypeChecks.isBlock, and running out of children gives
      // false.
      ElementNode child = (ElementNode) startChild;
      while (child != null && !(child instanceof Guard)
            && !(child instanceof MarkerNode)
            && !(child instanceof BreakNode) && child.getTypeCode() == 0) {
         child = (ElementNode) child.getNextSibling();
      }
      return child != null && TypeChecks.isBlock(child.getTypeCode());
   }

   public final boolean isInvisibleSpacer() {
      // Walks back through previous past type-0 children; the first other child decides: 0x5513,
      // 0x551C, or 0x2920 under a flexible config. No such child, or no children, counts as
      // invisible.
      ElementNode child = (ElementNode) startChild;
      while (child != null) {
         int type = child.getTypeCode();
         if (type == 0) {
            child = (ElementNode) child.previous;
         } else {
            return type == 0x5513 || type == 0x551C || (
                  type == 0x2920
                        && child.getConfig().isFlexible());
         }
      }
      return true;
   }

   @Override
   public final void setVisible(boolean visible) {
      // Hiding also clears styleFlags, so a widget shown again starts with none.
      this.visible = visible;
      if (!visible) {
         styleFlags = 0;
      }
   }

   public final ElementNode findMarkerElement() {
      // Counterpart of findFirstMatchingChild from the other end: starts at endChild, walks
      // through next, always skips ignorable children and always requires this container.
      ElementNode child = (ElementNode) endChild;
      while (child != null && child.getDefinition() == parent
            && child.getContainer() == this) {
         if (child.getTypeCode() != 0 && !child.isIgnorable()) {
            return child;
         }
         child = (ElementNode) child.next;
      }
      return null;
   }

   public final ChainableWidget getNextWidget() {
      // The widget holding the element after startChild, or null when there is none.
      return (ChainableWidget) ((((ElementNode) startChild).next != null)
            ? ((((ElementNode) startChild).next).getContainer()) : null);
   }

   public final ChainableWidget getPreviousWidget() {
      // The widget holding the element before endChild, or null when there is none.
      return (ChainableWidget) ((((ElementNode) endChild).previous != null)
            ? ((ElementNode) ((ElementNode) endChild).previous).getContainer() :
            null);
   }

   @Override
   public final boolean isVisible() {
      return visible;
   }

   public final ElementNode getEndBoundaryElement() {
      return trailingMarginElement == null ? (ElementNode) endChild
            : trailingMarginElement;
   }

   public final ElementNode getStartBoundaryElement() {
      return leadingMarginElement == null ? (ElementNode) startChild
            : leadingMarginElement;
   }

   @Override
   public final int getMarginTotal() {
      // getLayoutData creates the metrics on first use, so neither read sees null.
      return getLayoutData().leading
            + getLayoutData().trailing;
   }

   public final void setStyleFlags(int m) {
      if (m != 0) {
         getPivotMode();
      }
      this.styleFlags = m;
   }

   public final void setMinSize(int sz) {
      // Negative sizes are clamped to 0.
      minSize = Math.max(0, sz);
   }

   @Override
   public final int getCachedStart() {
      return cachedStart;
   }

   @Override
   public final WidgetHelper getAnchorHelper() {
      // Created on first request; after setAnchorHelper(null) the next call builds a fresh one.
      if (anchorHelper == null) {
         anchorHelper = new WidgetHelper(this);
      }
      return anchorHelper;
   }

   @Override
   public final void setAnchorHelper(WidgetHelper b) {
      anchorHelper = b;
   }

   @Override
   public final LinkTarget clone() {
      ChainableWidget clone =
            (ChainableWidget) super.clone();
      // The copy drops helper, layout data, column count, bound and measured flags and margin
      // overrides, so getHelper and getLayoutData build new ones for it.
      clone.helperRef = null;
      clone.layoutData = null;
      clone.columnCount = 0;
      clone.fixedBounds = false;
      clone.measuredFlag = false;
      clone.leadingMarginElement = null;
      clone.trailingMarginElement = null;
      return clone;
   }

   public final ContentWrapper getHelper() {
      if (helperRef == null) {
         helperRef = new ContentWrapper(this);
      }
      return helperRef;
   }

   public final LayoutMetrics getLayoutData() {
      if (layoutData == null) {
         layoutData = new LayoutMetrics();
      }
      return layoutData;
   }


   // A floating widget stands off the text flow (placed by its anchor); a wrapped one has text
   // flowing round it.
   public boolean floating;

   public boolean isFloating() {
      return floating;
   }

   public boolean isWrapped() {
      return wrapContent;
   }

   // the first element of its run
   public LayoutNode getContent() {
      return startChild;
   }

   public NodeFormat format = new NodeFormat();

   public NodeFormat getFormat() {
      return format;
   }
   // The node this widget's paragraph box is laid out in (a frame, a cell, a page part).
   public final LayoutNode getParent() {
      return box == null ? null : box.parent;
   }

   public final boolean isChild() {
      return getParent() != null;
   }

   public final boolean isInFrame() {
      return getParent() instanceof FrameNode;
   }

   // The element this widget was made from.
   public final ElementNode getElement() {
      return (ElementNode) source;
   }

   // The top of the parent this widget's offsets count from.
   public final int getTopOffset() {
      return isChild() ? getParent().offsetY : 0;
   }

   // Its line ends with it: no visible widget chains on.
   @Override
   public final boolean isLast() {
      return !isChained() || next == null;
   }

   // the axis element a chain's widget stands for
   public AxisElement element;

   // joined to the widget before it
   public boolean chained;

   // the element the widget starts with
   public ElementNode getShape() {
      return (ElementNode) startChild;
   }

   // As a laid-out line: its height with spacing (outerSize), its raw style values and the
   // widget a linked line copies its layout from (its master).
   public int outerSize;
   public AttributeBag rawStyle = new AttributeBag();

   public final LayoutMetrics getMetrics() {
      return getLayoutData();
   }

   // Where it stands in its container, which the container measures its clear room at.
   public final int getReference() {
      return top;
   }

   // Left to right.
   public final boolean isForward() {
      return !((NodeStyle) ((NodeBox) box).style).isRightToLeft();
   }

   public final boolean isFirstLine() {
      return previous == null;
   }

   public final int getGridPitch() {
      return getContainer() == null ? 0 : getContainer().gridPitch;
   }

   public final Object getRawStyle(int key) {
      return rawStyle.get(key);
   }

   public final boolean isHidden() {
      return ((NodeBox) box).isHidden();
   }

   public final boolean isLinked() {
      return linked && master instanceof ChainableWidget;
   }

   public final ChainableWidget getLinkedWidget() {
      return (ChainableWidget) master;
   }

   // Holds no elements.
   public final boolean isEmptyWidget() {
      return startChild == null;
   }

   // A line (isEmptyWidget) holding no elements.
   public final boolean isEmptyLine() {
      return isEmptyWidget();
   }

   // The line lies in a table (node type 16).
   public final boolean isInCell() {
      return getParent() != null && getParent().getType() == 16;
   }

   // As a line: kept as laid out (locked), its top before floats moved it (originalTop), moved
   // (shifted), moved below floats that left no room beside them (wrapped), to be laid out again
   // (needsRelayout), and pushed past the room it had.
   public boolean locked, shifted, wrapped, needsRelayout, pushed;
   public int originalTop;

   public final void setPushed(boolean pushed) {
      this.pushed = pushed;
   }

   public final ChainableWidget getLastInChain() {
      return lastInChain();
   }

   // where the next line starts
   public final int getLineBottom() {
      return top + spacing;
   }

   // A line's first element of non-zero type in its run, not ignorable and in the line itself (both
   // callers ask with skipGuard and sameContainer); its elements' box is the paragraph's, not the cell.
   public final ElementNode getFirstElement(boolean skipGuard, boolean sameContainer) {
      // Walks forward from startChild and stops after endChild, whereas findFirstMatchingChild
      // walks back through previous.
      for (LinkTarget c = startChild; c != null; c = c == endChild ? null : (LinkTarget) c.next) {
         ElementNode child = (ElementNode) c;
         if (child.getContainer() == this && child.getTypeCode() != 0 && !child.isIgnorable())
            return child;
      }
      return null;
   }

   // the formatter laid the line out (hasLayout)
   public final boolean isLaidOut() {
      return hasLayout();
   }

   // Puts the line under node unless it is there already.
   public final void attach(LayoutNode node) {
      if (parent != node)
         node.appendChild(this);
   }

   // As a paragraph's line drawn: its right edge (thousandths of a point), whether its list label
   // is left out and whether it is a list item.
   public final int getRight() {
      return offsetX + width;
   }

   public boolean suppressed;

   public final boolean isSuppressed() {
      return suppressed;
   }

   public final boolean isListItem() {
      return ((NodeBox) box).getContainerType() instanceof ListType;
   }

   // GridLayout on a line grid, else FlowLayout.
   public final Object getLayoutMode() {
      // A new layout object is made on every call.
      return getGridPitch() > 0 ? new GridLayout() : new FlowLayout();
   }

   // a line's last element
   public final ElementNode getLastElement() {
      return (ElementNode) endChild;
   }

   // placed without snapping to a line grid (its container has none)
   public final boolean ignoresGrid() {
      return getGridPitch() <= 0;
   }

   // As a paragraph's first line: its last line and the line spacing its style gives.
   @Override
   public LineLayout getLayoutInfo() {
      LineLayout info = new LineLayout(this);
      info.getLastNode();
      NodeStyle style = (NodeStyle) ((NodeBox) node).style;
      info.spacing = new Spacing(style.lineSpacing, Border.NONE);
      info.spacing.rule = style.lineSpacingRule;
      return info;
   }

   // Measures the line again, apart from the cell it stands in (LayoutCalculator takes a line's
   // parent for the line it is nested in).
   public final void refresh() {
      LayoutNode cell = parent;
      parent = null;
      LayoutCalculator.applyLayout(this);
      // The parent is put back after measuring, so the line stays in its cell.
      parent = cell;
   }

   // how far floats push the line in from its margin
   public int indent;

   public final void setIndent(int indent) {
      // Only the change in indent moves offsetX: 0 to 20 adds 20, then 20 to 5 subtracts 15.
      offsetX += indent - this.indent;
      this.indent = indent;
   }

   // Lays the line chain out again below the line before it (the one caller passes the line's own parent).
   public final void relayout(LayoutNode parent) {
      // A fresh FontEmbedWriter lays out from this widget on each call, with Integer.MIN_VALUE as
      // its second argument.
      new FontEmbedWriter(0, null).layout(this, Integer.MIN_VALUE);
   }
}
