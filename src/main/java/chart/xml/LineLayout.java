/*
 * Computes the geometry of one chained run of widgets, from firstNode through the widget returned
 * by lastInChain. It produces that run as drawn line segments, one outer bounding rectangle and
 * one region per widget. The work is lazy: buildSegments, computeBounds, computeRegions,
 * getLastNode and the four Spacing getters fill a field on first call and return it afterwards, so
 * the result reflects the widgets as they were at that moment. computeExtraSpacing is the shared
 * step that may stretch a height down to the parent box's limit, and segments, bounds and regions
 * all use it. accept walks the same chain for a LayoutVisitor, wrapping each rendered node in a
 * NodeLayout, and integer coordinates are divided by 1000 when turned into floats.
 */
package chart.xml;

import app.util.IndexedMap;
import app.util.Range;
import app.util.Rectangle;
import app.util.RegionList;
import java.util.ArrayList;
import units.UnitConverter;

/**
 * Null or empty fields act as not-yet-computed markers for the lazy getters below, and nothing in
 * this class clears them, so changing the chain after a getter has run leaves the cached value as
 * it was.
 */
public final class LineLayout extends LayoutElement {
    public int lineIndex;
    public ChainableWidget lastNode;
    public Spacing bottomSpacing;
    public Spacing rightSpacing;
    public RegionList cachedRegions;
    public Rectangle bounds;
    public ArrayList<LineSegment> cachedSegments;
    public Spacing topSpacing;
    public Spacing leftSpacing;
    public float maxWidth;
    public ArrayList<SegmentBox> segmentBoxes;

    public LineLayout(LayoutNode node) {
        super(node);
        // Starts at -Float.MAX_VALUE, the lowest finite float value.
        this.maxWidth = -3.4028235E38F;
        // EMPTY marks the bounds as not yet computed; computeBounds recomputes for as long as
        // bounds.isEmpty() holds.
        this.bounds = Rectangle.EMPTY;
        // An empty list likewise tells computeRegions to build the regions.
        this.cachedRegions = new RegionList();
    }

    /**
     * Shifts the origin by (dx, dy) and keeps the size; for example, (10, 20, 5, 5) moved by (3,
     * -4) gives (13, 16, 5, 5).
     */
    public static Range offsetRect(int dx, int dy, Range rect) {
        return new Range(rect.x + dx, rect.y + dy, rect.width, rect.height);
    }

    public final int getLineHeight() {
        return ((NodeStyle)((NodeBox)((ChainableWidget)this.firstNode).box).style).lineHeight;
    }

    public final FontInfo getFontInfo() {
        return LayoutUtil.resolveFontInfo(
                ((NodeStyle)((NodeBox)((ChainableWidget)this.firstNode).box).style).getFontSpec()
        );
    }

    /**
     * Returns the height to use for a span starting at top. The height is stretched so the span
     * ends at the last node's parent limit when the widget is a child whose parent has flags
     * exactly 2048, that parent's next container is absent or active, the element is not fixed,
     * and the span plus the bottom inset fits. Otherwise height comes back unchanged.
     */
    public final int computeExtraSpacing(int top, int height, ChainableWidget widget) {
        if (widget.isChild()
                && widget.getParent().getFlags() == 2048
                && (widget.getParent().next == null || ((Container)widget.getParent().next).isActive())) {
            // Scans the document nodes from the widget box's start index. Same-id elements of a
            // non-container kind are skipped, while a differing id or the end of the nodes ends
            // the scan as not fixed.
            NodeCursor cursor = new NodeCursor(widget.getDocument().nodes());
            cursor.seek(((NodeBox)widget.box).startIndex);
            boolean fixed;

            while (true) {
                if (cursor.hasNext()) {
                    ElementNode element = (ElementNode)cursor.next();
                    if (((ElementNode)widget.source).getId() == element.getId()) {
                        if (ElementKinds.isContainer(element.getKind())) {
                            fixed = element.isFixed();
                            break;
                        }
                        continue;
                    }
                }
                fixed = false;
                break;
            }

            if (!fixed) {
                int limit = ((ParentBox)this.getLastNode().getParent()).limit;
                // Example: top 100, height 50, bottomInset 10 and limit 400 give 160, which fits,
                // so 300 is returned and the span ends exactly at 400. If it does not fit, the
                // original height is kept.
                if (top + height + this.getLastNode().getLayoutData().bottomInset <= limit) {
                    return limit - top;
                }
            }

            return height;
        }

        return height;
    }

    public final NodeBox getOwnerNode() {
        return (NodeBox)((ChainableWidget)this.firstNode).box;
    }

    public final int getLineEnd() {
        return ((NodeStyle)((NodeBox)((ChainableWidget)this.firstNode).box).style).getMetrics().end;
    }

    /**
     * Builds one segment per kind-4 tab stop for each widget in the chain and caches the list,
     * even an empty one, so later calls skip the work.
     */
    public final ArrayList<LineSegment> buildSegments() {
        if (this.cachedSegments == null) {
            ArrayList<LineSegment> segments = new ArrayList<>();
            IndexedMap stops = new IndexedMap<>();
            NodeStyle style = (NodeStyle)((NodeBox)((ChainableWidget)this.firstNode).box).style;
            // Tab ids are divided by 1000 to give float positions.
            if (style.getTabs().getIds().length > 0) {
                int[] ids = style.getTabs().getIds();
                float[] positions = new float[ids.length];

                for(int index = 0; index < ids.length; ++index) {
                    positions[index] = ids[index] / 1000.0F;
                }

                ArrayKey tabs = style.getTabs();
                // Missing extra ids are replaced by a fresh int array of the same length, stored
                // back on the style's tab object, so every stop index has an entry in the loop
                // below.
                if (tabs.extraIds == null || tabs.extraIds.length == 0) {
                    tabs.extraIds = new int[ids.length];
                }

                int[] extraIds = tabs.extraIds;
                int[] listIds = style.getTabs().getListIds();

                for(int index = 0; index < style.getTabs().getIds().length; ++index) {
                    double position = positions[index];
                    int listId = listIds[index];
                    int extraId = extraIds[index];
                    StopEntry entry = new StopEntry(position, listId, extraId);
                    // Entries are keyed by entry.key, so a stop with a repeated key replaces the
                    // earlier one.
                    stops.put(entry.key, entry);
                }
            }

            // Only stops of kind 4 produce segments; they are counted first so barPositions can be
            // sized exactly.
            int count = 0;

            for(int index = 0; index < stops.size; ++index) {
                if (((StopEntry)stops.valueAt(index)).kind == 4) {
                    ++count;
                }
            }

            float[] barPositions = new float[count];
            int filled = 0;

            for(int index = 0; index < stops.size; ++index) {
                if (((StopEntry)stops.valueAt(index)).kind == 4) {
                    barPositions[filled] = (float)((StopEntry)stops.valueAt(index)).getPosition();
                    ++filled;
                }
            }

            // With no such stops the walk is skipped and the empty list is cached.
            if (count != 0) {
                float frameOffset = 0.0F;
                // Inside a frame, every segment moves right by the larger of the frame margin and
                // half the measured frame value, divided by 1000.
                if (((ChainableWidget)this.firstNode).isInFrame()) {
                    FrameBox frameBox = (FrameBox)((FrameNode)((ChainableWidget)this.firstNode).getParent()).box;
                    int measured = LayoutUtil.measure(frameBox, 1);
                    frameOffset = Math.max(((FrameStyle)frameBox.style).margin, measured / 2) / 1000.0F;
                }

                LayoutNode current = this.firstNode;

                while (true) {
                    ChainableWidget widget = (ChainableWidget)current;
                    if (widget == null) {
                        break;
                    }

                    skip: {
                        // When the owner's parent box is hidden, a last container widget adds no
                        // segments. Iteration stops there if it is the last node, and otherwise
                        // moves on to widget.next.
                        if (widget.isLast() && ElementKinds.isContainer(widget.getElement().getKind())) {
                            Box parent = this.getOwnerNode().parent;
                            NodeBox parentBox = parent instanceof NodeBox ? (NodeBox)parent : null;
                            if (parentBox != null && parentBox.isHidden()) {
                                if (widget == this.getLastNode()) {
                                    break;
                                }
                                break skip;
                            }
                        }

                        ContentWrapper wrapper = widget.getHelper();
                        boolean noFontSpec = !((NodeStyle)((NodeBox)((ChainableWidget)wrapper.target).box).style).getFontSpec().isSet();
                        int bottom = ((ChainableWidget)wrapper.target).height;
                        // top is 0 unless the wrapper's bottom border is visible or the target has
                        // no font spec set; in either of those cases it takes the target's top
                        // inset.
                        int top = !wrapper.getBottomBorder().isVisible() && !noFontSpec ? 0 : ((ChainableWidget)wrapper.target).getLayoutData().topInset;
                        // In the same cases bottom loses the bottom inset unless a blocking guard
                        // applies. A collapsed target instead recomputes bottom, which nets out to
                        // its content height plus its top inset.
                        if (wrapper.getTopBorder().isVisible() || noFontSpec) {
                            if (!wrapper.hasBlockingGuard(true)) {
                                bottom -= ((ChainableWidget)wrapper.target).getLayoutData().bottomInset;
                            }

                            if (ContentWrapper.isCollapsed((ChainableWidget)wrapper.target)) {
                                LayoutData data = ((ChainableWidget)wrapper.target).getLayoutData();
                                int topInset = data.topInset;
                                bottom = data.contentHeight() + topInset + data.bottomInset - ((ChainableWidget)wrapper.target).getLayoutData().bottomInset;
                            }
                        }

                        int offsetY = widget.offsetY;
                        // Both ends include the widget's offsetY.
                        Span span = new Span(top + offsetY, bottom + offsetY);
                        // Only when the font info flag is clear and the top border is hidden may
                        // computeExtraSpacing stretch the span; the span's start stays the same.
                        if (!this.getFontInfo().isFlagSet() && !widget.getHelper().getTopBorder().isVisible()) {
                            int adjusted = this.computeExtraSpacing(span.start, span.length(), widget);
                            int spanStart = span.start;
                            span = new Span(spanStart, adjusted + spanStart);
                        }

                        int start = span.start;
                        // Example: a topOffset of 2000, a span start of 500 and a length of 12000
                        // give segmentTop 2.5 and segmentLength 12.0.
                        float segmentTop = (widget.getTopOffset() + start) / 1000.0F;
                        float segmentLength = span.length() / 1000.0F;

                        for(int index = 0; index < count; ++index) {
                            float position = barPositions[index];
                            // Right-to-left widgets mirror each stop across the widget width; for
                            // example, width 500000 and position 72.0 give 428.0.
                            if (((NodeStyle)((NodeBox)widget.box).style).isRightToLeft()) {
                                position = widget.width / 1000.0F - position;
                            }

                            segments.add(new LineSegment(position + frameOffset, segmentTop, segmentLength));
                            segments.size();
                        }

                        if (widget == this.getLastNode()) {
                            break;
                        }
                    }

                    // Advances along the chain; a null next ends the walk even if the last node
                    // was never reached.
                    current = widget.next;
                }
            }

            this.cachedSegments = segments;
        }

        return this.cachedSegments;
    }

    /**
     * Spans the first and last widgets' border rectangles horizontally. Vertically it runs from
     * the first rect's top to the last rect's bottom after computeExtraSpacing, with both edges
     * shifted by the first node's top offset.
     */
    public final Rectangle computeBounds() {
        if (this.bounds.isEmpty()) {
            Range firstBounds = ((ChainableWidget)this.firstNode).getHelper().getBorderInsets();
            LayoutNode firstWidget = (ChainableWidget)this.firstNode;
            Range firstRect = offsetRect(firstWidget.offsetX, firstWidget.offsetY, firstBounds);
            Range lastBounds = this.getLastNode().getHelper().getBorderInsets();
            Range lastRect = offsetRect(this.getLastNode().offsetX, this.getLastNode().offsetY, lastBounds);
            int lastX = lastRect.x;
            int lastY = lastRect.y;
            int lastWidth = lastRect.width;
            int lastHeight = this.computeExtraSpacing(lastY, lastRect.height, this.getLastNode());
            int left = Math.min(firstRect.x, lastX);
            int top = firstRect.y;
            int right = Math.max(firstRect.getRight(), lastX + lastWidth);
            int topOffset = ((ChainableWidget)this.firstNode).getTopOffset();
            // A rectangle that is itself empty is stored but recomputed on the next call, because
            // the check above tests bounds.isEmpty().
            this.bounds = UnitConverter.toRectangle(Range.fromEdges(left, top + topOffset, right, lastY + lastHeight + topOffset));
        }

        return this.bounds;
    }

    /**
     * Produces one rectangle per widget, from firstNode through the last node or until next is
     * null. Each rectangle is widened on both sides by that side's border width plus
     * Border.SPACING.
     */
    public final RegionList computeRegions() {
        if (this.cachedRegions.size == 0) {
            RegionList regions = new RegionList();

            for(ChainableWidget widget = (ChainableWidget)this.firstNode; widget != null; widget = (ChainableWidget)widget.next) {
                ContentWrapper wrapper = widget.getHelper();
                int left = wrapper.getIndentOffset() - (wrapper.getLeftBorder().getWidth() + Border.SPACING);
                int width = ((ChainableWidget)wrapper.target).width;
                int right = wrapper.getRightBorder().getWidth() + Border.SPACING + width;
                int top = 0;
                // Without a top-side blocking guard, top moves down by the top inset and the top
                // border, then back up by the bottom border's width.
                if (!wrapper.hasBlockingGuard(false)) {
                    top = ((ChainableWidget)wrapper.target).getLayoutData().topInset + 0
                            + ((ChainableWidget)wrapper.target).getLayoutData().topBorder
                            - wrapper.getBottomBorder().getWidth();
                }

                int bottom = ((ChainableWidget)wrapper.target).height;
                // Likewise bottom loses the bottom inset and the bottom border and gains the top
                // border width, unless a bottom guard applies or the target is collapsed.
                if (!wrapper.hasBlockingGuard(true) && !ContentWrapper.isCollapsed((ChainableWidget)wrapper.target)) {
                    bottom = bottom - ((ChainableWidget)wrapper.target).getLayoutData().bottomInset
                            - ((ChainableWidget)wrapper.target).getLayoutData().bottomBorder
                            + wrapper.getTopBorder().getWidth();
                }

                Range box = Range.fromEdges(left, top, right, bottom);
                Range rect = offsetRect(widget.offsetX, widget.offsetY, box);
                int x = rect.x;
                int y = rect.y;
                int rectWidth = rect.width;
                int height = this.computeExtraSpacing(y, rect.height, widget);
                // The height may reach the parent limit through computeExtraSpacing. Both edges
                // use the widget's own top offset, unlike computeBounds, which uses the first
                // node's.
                regions.add(UnitConverter.toRectangle(Range.fromEdges(x, widget.getTopOffset() + y, rectWidth + x, widget.getTopOffset() + (y + height))));
                if (widget == this.getLastNode()) {
                    break;
                }
            }

            // An empty result leaves size at 0, so the list is rebuilt on the next call.
            this.cachedRegions = regions;
        }

        return this.cachedRegions;
    }

    /**
     * Takes the first node's horizontal offset, or for an unresolved node its parent's offset plus
     * the box indent. That value is divided by 1000 and reduced by the top spacing; for example,
     * 36000 with a top spacing of 6.0 gives 30.0.
     */
    public final float getBaselineOffset() {
        int offsetX = ((ChainableWidget)this.firstNode).offsetX;
        if (!((ChainableWidget)this.firstNode).isResolved()) {
            int indent = ((NodeBox)((ChainableWidget)this.firstNode).box).getIndent();
            offsetX = ((ChainableWidget)this.firstNode).getParent().getOffset() + indent;
        }

        return offsetX / 1000.0F - this.getTopSpacing().floatValue();
    }

    /**
     * Returns false for a blank box. Otherwise it returns true when any of the first node's left,
     * right or bottom borders, or the last node's top border, is visible.
     */
    public final boolean needsAdjustment() {
        if (((NodeBox)((ChainableWidget)this.firstNode).box).isBlank()) {
            return false;
        } else if (((ChainableWidget)this.firstNode).getHelper().getLeftBorder().isVisible()) {
            return true;
        } else if (((ChainableWidget)this.firstNode).getHelper().getRightBorder().isVisible()) {
            return true;
        } else if (((ChainableWidget)this.firstNode).getHelper().getBottomBorder().isVisible()) {
            return true;
        } else {
            return this.getLastNode().getHelper().getTopBorder().isVisible();
        }
    }

    @Override
    public final void accept(LayoutVisitor visitor) {
        // Render mode 3 skips the whole line, with no enter or leave call. Mode 2 is read again
        // for each node until a node returns another mode, and that mode then holds for the rest
        // of the chain.
        int mode = LayoutElement.getRenderMode((ChainableWidget)this.firstNode);
        if (mode == 3) {
            return;
        }

        visitor.enter(this);
        boolean last = false;
        LayoutNode node = (ChainableWidget)this.firstNode;

        while (true) {
            // currentNode is set before the stop checks, so after the walk it holds the node
            // following the last one visited, or null.
            this.currentNode = node;
            if (last) {
                break;
            }

            if (this.currentNode == null) {
                break;
            }

            if (mode == 2) {
                mode = LayoutElement.getRenderMode(this.currentNode);
            }

            // Nodes in mode 3 are skipped but do not end the walk.
            if (mode != 3) {
                NodeLayout layout = new NodeLayout(this.currentNode, this.firstNode.getContext());
                layout.accept(visitor);
            }

            // The walk ends after the node that reports isLast, or when next is null.
            last = this.currentNode.isLast();
            node = this.currentNode.getNext();
        }

        visitor.leave(this);
    }

    /**
     * Resolved once through lastInChain and cached; every other method reaches the end of the
     * chain through here.
     */
    public final ChainableWidget getLastNode() {
        if (this.lastNode == null) {
            this.lastNode = ((ChainableWidget)this.firstNode).lastInChain();
        }

        return this.lastNode;
    }

    /**
     * Built once from the last node's top border.
     */
    public final Spacing getBottomSpacing() {
        if (this.bottomSpacing == null) {
            this.bottomSpacing = LayoutUtil.toSpacing(this.getLastNode().getHelper().getTopBorder());
        }

        return this.bottomSpacing;
    }

    /**
     * Built once from the first node's bottom border.
     */
    public final Spacing getLeftSpacing() {
        if (this.leftSpacing == null) {
            this.leftSpacing = LayoutUtil.toSpacing(((ChainableWidget)this.firstNode).getHelper().getBottomBorder());
        }

        return this.leftSpacing;
    }

    /**
     * Built once from the first node's right border.
     */
    public final Spacing getRightSpacing() {
        if (this.rightSpacing == null) {
            this.rightSpacing = LayoutUtil.toSpacing(((ChainableWidget)this.firstNode).getHelper().getRightBorder());
        }

        return this.rightSpacing;
    }

    /**
     * Built once from the first node's left border; getBaselineOffset subtracts this value.
     */
    public final Spacing getTopSpacing() {
        if (this.topSpacing == null) {
            this.topSpacing = LayoutUtil.toSpacing(((ChainableWidget)this.firstNode).getHelper().getLeftBorder());
        }

        return this.topSpacing;
    }

    // As a paragraph line drawn: its shading, its place (points) and its list label type.
    public final Fill getFill() {
        return ((ParagraphGroup) ((ChainableWidget) this.firstNode).owner).format.getShading(true);
    }

    /**
     * Packs the first node's x offset and top offset, each divided by 1000, into one long.
     */
    public final long getPosition() {
        return geometry.PointMath.pack(((ChainableWidget) this.firstNode).offsetX / 1000f, ((ChainableWidget) this.firstNode).getTopOffset() / 1000f);
    }

    /**
     * Read from the paragraph format of the first node's owner, which must be a ParagraphGroup or
     * the cast throws.
     */
    public final int getNumberingType() {
        return ((ParagraphGroup) ((ChainableWidget) this.firstNode).owner).format.listType;
    }

    // as a block's layout info (Block.getLayoutInfo): its line spacing
    public Spacing spacing;
}
