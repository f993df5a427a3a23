/*
 * Represents one chain in the chart's layout tree, holding an index range, head and tail cell
 * references and a cached answer for isComposite. resolveTarget picks a target from those
 * references, or hands anchors of kind 8 (the kind getKind reports) to the strategy's delegate.
 * isComposite recurses through parent chain nodes and stores its result, so each node scans its
 * edges at most once.
 */
package chart.xml;

import java.util.Objects;

/**
 * Chain node with a start and end index, a head and a tail reference, and a
 * cached answer to {@link #isComposite()}.
 */
public final class ChainNode extends ChainBase {
    /**
     * 0 means not yet computed, 1 composite, -1 not composite; -1 is written before the scan, so
     * any path that misses the success branch leaves "not composite" cached.
     */
    public short cachedState = 0;
    public int startIndex;
    public int endIndex;
    public NodeRef headRef;
    public NodeRef tailRef;
    public boolean linked;

    @Override
    public final Target resolveTarget(NodeRef anchorCell) {
        anchorCell.root();
        if (8 == anchorCell.typeCode())
            return ((ChainStrategy) strategy).delegate.resolveTarget(anchorCell);

        NodeRef head = headRef;
        // With no head yet, attach builds the references and headRef is returned at the end.
        if (head == null) {
            attach(null, null, new NodeFactory(), true);
        } else if (head == tailRef) {
            return (Target) head;
        } else {
            NodeRef src = anchorCell.root().resolve(anchorCell);
            // With no source on the anchor, or nothing resolved, control falls through to return
            // headRef.
            if (anchorCell.source == null || src == null)
                Objects.requireNonNull(anchorCell.root());
            else
                return src.target();
        }
        return (Target) headRef;
    }

    @Override
    public final ParentNode copy() {
        // Only the index range and config carry over; head, tail, linked, part and cachedState
        // start fresh.
        ChainNode n = new ChainNode();
        n.startIndex = startIndex;
        n.endIndex   = endIndex;
        n.setConfig(config);
        return n;
    }

    public final boolean isComposite() {
        if (cachedState == 0) {
            if (!((ChainConfig) config).alwaysComposite) {
                this.cachedState = -1;
                boolean b = this.isRoot();
                // A root decides alone; a non-root node also needs a composite parent. With no
                // edges b stays true, so the node is composite.
                if (!b && ((ChainNode) this.parent).isComposite()) {
                    ChainEdge edge = (ChainEdge) this.firstChild;
                    b = true;
                    boolean bb = false;
                    // b ends true only if every edge has type 2 or 3, bb if any does; types 3 and
                    // 1 give b false and bb true, which counts only when mixed is allowed.
                    while (!edge.isSentinel()) {
                        boolean b2 = edge.edgeType() == 3 || edge.edgeType() == 2;
                        bb |= b2;
                        b &= b2;
                        edge = (ChainEdge) edge.next;
                    }
                    if (b || (bb && owner().settings().mixedAllowed()))
                        cachedState = 1;
                }
            } else {
                cachedState = 1;
            }
        }
        return cachedState == 1;
    }

    public final int resolveIndex() {
        return ((ChainStrategy) strategy).options.reversed ? startIndex : endIndex;
    }

    @Override
    public final void copyFrom() {
        if (next == null) return;
        ChainNode src = (ChainNode) next;
        startIndex = src.startIndex;
        endIndex = src.endIndex;
        super.copyFrom();
    }

    public final ChainEdge findAt(int i, boolean wantExactHit) {
        ChainEdge edge = null;
        int childStart = 0;
        int start = startIndex;
        ParentNode child = firstChild;
        // Sums child spans from startIndex until the running start reaches i; with startIndex 0,
        // spans 2 and 3 and i 2, the loop stops at the second child, whose start 2 equals i.
        while ((childStart = start) < i &&
                (edge = (ChainEdge) child) != null) {
            start += edge.span();
            child = edge.next;
        }
        edge = null;
        if (wantExactHit ? childStart == i : childStart <= i) edge = (ChainEdge) child;
        if (edge == null) return null;
        return edge.isSentinel() ? null : edge;
    }

    public final Axis getOwner() {
        return ((ChainEdge) anchor).axis();
    }

    public final boolean isReversed() {
        return ((ChainStrategy) strategy).options.reversed;
    }

    @Override
    public final void setTail(NodeRef startCell) {
        this.tailRef = startCell;
    }

    @Override
    public final void setHead(NodeRef endCell) {
        this.headRef = endCell;
    }

    @Override
    public final NodeRef getTail() {
        return tailRef;
    }

    @Override
    public final NodeRef getHead() {
        return headRef;
    }

    @Override
    public final int getKind() {
        return 8;
    }

    // the part laid out along this chain
    public Part part;
}
