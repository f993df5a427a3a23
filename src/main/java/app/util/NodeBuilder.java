/*
 * Walks a tree through TypeCodeMapper callbacks while keeping two stacks whose contents depend on
 * mode. In mode 0, nodeStack holds matrices. Each startGroup/endGroup pair pushes and pops one
 * matrix only when the group matrix is not identity, around calls forwarded to context. In mode 1,
 * nodeStack holds PartList collectors rooted at one PartList, and context holds accumulated
 * matrices. visitGroup, visitUse and visitItem push onto these stacks, add transformed copies into
 * the top group and pop again, so each start call must be matched by its end call. Paths, lines,
 * polygons, rects and images add nothing to the mode 1 copy.
 */
package app.util;

import deviceid.TypeCodeMapper;
import java.util.ArrayList;
import java.util.Stack;

/**
 * Visitor that tracks transforms while walking a tree. In mode 0 every call is passed on to the
 * visitor held in {@link #context} while group transforms are kept on {@link #nodeStack}; in
 * mode 1 a flattened copy is built in which each element carries its accumulated transform.
 */
public final class NodeBuilder extends TypeCodeMapper
{
    /**
     * Only 0 and 1 are set up by the constructor; the methods test for 0 and send every other
     * value down their default branch.
     */
    public final int mode;
    /**
     * In mode 0, one matrix per non-identity group transform above a base matrix. In mode 1,
     * PartList collectors reached through raw Stack casts, whose top receives each new copy.
     */
    public ObjectStack<Matrix> nodeStack = new ObjectStack<>();
    // Mode 0: the wrapped visitor. Mode 1: the stack of accumulated transforms.
    public Object context;


    /**
     * Mode 1 seeds context with a new Matrix as the base frame and nodeStack with a root PartList,
     * so currentFrame and peekGroup have a top before any visit. Other modes seed nodeStack with a
     * new Matrix and leave context null, so the visitor to forward to must be assigned before a
     * mode 0 walk.
     */
    public NodeBuilder(int mode)
    {
        super(1);
        this.mode = mode;
        if (mode != 1) {
            nodeStack.push(new Matrix());
            return;
        }
        final Stack frames = new ObjectStack<Matrix>();
        context = frames;
        frames.push(new Matrix());
        ((Stack) nodeStack).push(new PartList());
    }

    @Override
    public final void visitPointShape(final PointShape shape) {
        switch (mode) {
            case 0:
                ((TypeCodeMapper) context).visitPointShape(shape);
                return;

            default:
                // Only the position goes through the accumulated frame; width and height are
                // copied unchanged.
                final Point p = currentFrame().transform(shape.getPoint());
                final PointShape n = new PointShape(p.getX(), p.getY(), shape.width, shape.height);
                peekGroup().add(n);
        }
    }

    @Override
    public final void visitUse(final Use u) {
        switch (mode) {
            case 0:
                ((TypeCodeMapper) context).visitUse(u);
                return;

            default:
                // The use matrix is concatenated onto the current frame, and the copy gets that
                // accumulated frame in place of its local matrix.
                final Matrix m = u.matrix;
                pushTransform(m);
                final Use n = (Use)u.copy();
                n.matrix = currentFrame();
                final boolean hasClip = u.clip != null;
                // With a clip, a PartList holding a copy of the clip is added to the current group
                // and made the top collector. The use copy is then added inside it rather than
                // beside it, and the copy's clip is cleared because the group now carries it.
                if (hasClip) {
                    new ArrayList<>();
                    final Element clip = n.clip;
                    // The clip becomes a group that holds the used element.
                    pushTransform(null);
                    final PartList p = new PartList();
                    p.element = cloneWithParent(clip);
                    peekGroup().add(p);
                    ((Stack) nodeStack).push(p);
                    n.clip = null;
                }
                peekGroup().add(n);
                // Pops the clip group and its duplicated frame; popState then drops the frame
                // pushed for the use matrix, leaving both stacks as they were on entry.
                if (hasClip) {
                    popFrame();
                }
                popState();
        }
    }

    @Override
    public boolean acceptFilter(final Filter f) {
        switch (mode) {
            case 0:
                return ((TypeCodeMapper) context).acceptFilter(f);

            default:
                // Mode 1 accepts every filter.
                return true;
        }
    }

    /**
     * Mode 0 pushes only for a non-identity matrix, which is why endGroup repeats the isIdentity
     * test before popping. Mode 1 always pushes one frame: the current frame cloned, with m
     * concatenated when m is non-null. Its callers pop that frame with popState or popFrame.
     */
    public final void pushTransform(final Matrix m) {
        switch (mode) {
            case 0:
                if (!Matrix.isIdentity(m)) {
                    final Matrix n = peekNode().clone();
                    n.set(m);
                    nodeStack.push(n);
                }
                return;

            default:
                final Matrix n = currentFrame().clone();
                if (m != null) {
                    n.concat(m, 0);
                }
                ((ObjectStack) context).push(n);
        }
    }

    /**
     * Pushes one frame and one collector, whose element copy uses the new frame; endGroup undoes
     * both with popFrame. The PartList is added to its parent before it becomes the top, so later
     * children land inside it.
     */
    public void visitGroup(final PartList g) {
        pushTransform(g.matrix);
        final PartList p = new PartList();
        p.element = cloneWithParent(g.element);
        peekGroup().add(p);
        ((Stack) nodeStack).push(p);  // Save new group for aggregating children.
    }

    @Override
    public final void endGroup(final PartList g) {
        switch (mode) {
            case 0:
                // Pops only when startGroup pushed, and does so before forwarding, the reverse of
                // startGroup, which forwards first and then pushes.
                if (!Matrix.isIdentity(g.matrix)) {
                    nodeStack.pop();
                }
                ((TypeCodeMapper) context).endGroup(g);
                return;

            default:
                popFrame();
        }
    }

    @Override
    public void visitPath(final PathNode node) {
        switch (mode) {
            case 0:
                ((TypeCodeMapper) context).visitPath(node);
                return;

            // Mode 1 copies no path into the flattened tree; the other empty default branches
            // below likewise add nothing.
            default:
        }
    }

    @Override
    public void visitLine(final LineNode node) {
        switch (mode) {
            case 0:
                ((TypeCodeMapper) context).visitLine(node);
                return;

            default:
        }
    }

    @Override
    public void visitPolygon(final PolyNode node) {
        switch (mode) {
            case 0:
                ((TypeCodeMapper) context).visitPolygon(node);
                return;

            default:
        }
    }

    @Override
    public final void startGroup(final PartList g) {
        switch (mode) {
            case 0:
                ((TypeCodeMapper) context).startGroup(g);
                pushTransform(g.matrix);
                return;

            default:
                visitGroup(g);
        }
    }

    @Override
    public void visitImage(final ImageNode node) {
        switch (mode) {
            case 0:
                ((TypeCodeMapper) context).visitImage(node);
                return;

            default:
        }
    }

    @Override
    public void endPath(final PathNode node) {
        switch (mode) {
            case 0:
                ((TypeCodeMapper) context).endPath(node);
                return;

            default:
        }
    }

    @Override
    public void visitSwitch(final SwitchNode node) {
        switch (mode) {
            case 0:
                ((TypeCodeMapper) context).visitSwitch(node);
                return;

            default:
                // Mode 1 falls back to the inherited visitSwitch.
                super.visitSwitch(node);
        }
    }

    @Override
    public final void visitItem(final LayoutItem element) {
        switch (mode) {
            case 0:
                ((TypeCodeMapper) context).visitItem(element);
                return;

            default:
                final Matrix m = element.matrix;
                pushTransform(m);
                final LayoutItem leaf = element.copy();
                // The item's matrix is cleared because the accumulated frame is set on its holder
                // instead. Its element copy gets the same frame, and popState then drops the frame
                // pushed for the item.
                leaf.matrix = null;
                leaf.element = cloneWithParent(leaf.element);
                final Matrix m2 = currentFrame();
                leaf.holder.setMatrix(m2);
                peekGroup().add(leaf);
                popState();
        }
    }

    @Override
    public void endLine(final LineNode node) {
        switch (mode) {
            case 0:
                ((TypeCodeMapper) context).endLine(node);
                return;

            default:
        }
    }

    @Override
    public void visitRect(final RectNode node) {
        switch (mode) {
            case 0:
                ((TypeCodeMapper) context).visitRect(node);
                return;

            default:
        }
    }

    @Override
    public void endPolygon(final PolyNode node) {
        switch (mode) {
            case 0:
                ((TypeCodeMapper) context).endPolygon(node);
                return;

            default:
        }
    }

    /**
     * With null it returns the top matrix itself, not a copy, so changing the result changes the
     * stack; otherwise it returns a clone of the top with m set into it.
     */
    public Matrix createNode(final Matrix m) {
        if (m == null) {
            return peekNode();
        }
        final Matrix n = peekNode().clone();
        n.set(m);
        return n;
    }

    /**
     * Reads context as the frame stack, so it applies to mode 1. Null in gives null out; otherwise
     * it returns a copy carrying the current accumulated frame.
     */
    public Element cloneWithParent(final Element element) {
        if (element == null) {
            return null;
        }
        final Element p = element.copy();
        p.setMatrix(currentFrame());
        return p;
    }

    public Matrix peekNode() {
        return nodeStack.peek();
    }

    /**
     * Current collector group being appended to.
     */
    public PartList peekGroup() {
        // The raw cast is needed because nodeStack is declared for Matrix but holds PartList
        // objects in mode 1.
        return (PartList) ((Stack) nodeStack).peek();
    }

    /**
     * Pops one collector and one frame together, matching the paired pushes of visitGroup and of
     * the clip branch in visitUse.
     */
    public void popFrame() {
        nodeStack.pop();
        ((ObjectStack) context).pop();
    }

    public Matrix currentFrame() {
        return (Matrix) ((ObjectStack) context).peek();
    }

    /**
     * Pops only a frame, for pushTransform calls that pushed no collector.
     */
    public void popState() {
        ((ObjectStack) context).pop();
    }
}
