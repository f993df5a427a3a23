/*
 * Lays out one section into a new part group. It binds the cells of each pair item in the
 * section's grid and places their slots, then lets the grid helper measure and arrange. For a
 * flowing container it may replace the content area with a rectangle fitted around an unanchored
 * frame. It then raises the shared margins to the widest frame margins, picks a border strategy
 * cached on the context, draws the border, and lays out and renders each item's frame, re-routing
 * its anchor lines. Finally it copies the context's non-empty layers into the group in index order
 * and offsets the group by the content origin, with frames cached in framesByKey through frameFor.
 */
package chart.xml;

import app.util.ArcShape;
import app.util.ArcMath;
import app.util.LayoutItem;
import app.util.Matrix;
import app.util.PartList;
import app.util.PartUtils;
import app.util.Rectangle;
import app.util.PathData;
import geometry.PointMath;
import java.util.HashMap;
import java.util.Map;
import common.Helpers;

public final class SectionLayout
{
        public Section section;
        /**
         * The section's document; its page setup, flow flag, items and border drive the layout.
         */
        public PageDocument containerInfo;
        public Rectangle bounds;
        public Rectangle contentBounds;
        public LayoutContext context;
        /**
         * The margin fields start at zero and only grow in layout, to the largest margin any
         * framed item's frame reports; contentRect insets by them and every cached frame receives
         * them.
         */
        public float marginLeft;
        public float marginRight;
        public float marginTop;
        public float marginBottom;
        /**
         * Frame cache keyed by keyOf. frameFor fills it on demand and the flowing pass stores the
         * frames it built, but that pass clears it whenever it replaces contentBounds, because the
         * cached frames were built against the old rectangle.
         */
        public HashMap<Long, LayoutFrame> framesByKey = new HashMap<Long, LayoutFrame>();

        public SectionLayout(Section section, LayoutContext context, Rectangle bounds)
        {
            this.section = section;
            this.containerInfo = section.document;
            this.bounds = bounds;
            // Derived from the outer bounds and the document's page setup. The flowing pass may
            // replace it later, and its final value sets the group's translation.
            this.contentBounds = CellFormatHelper.computeBounds(bounds, this.containerInfo.pageSetup, context);
            this.context = context;
        }

        /**
         * Adds a new group to the context's current group and pushes it, so everything added
         * during the pass lands inside it, then returns that group. The two endGroup calls at the
         * end pair with this push and with the later push of the layer group.
         */
        public final PartList layout()
        {
            PartList source = new PartList();
            context.getCurrentGroup().add(source);
            context.groupStack.push(source);
            Rectangle c = contentBounds;
            // A flowing top-level section keeps the content x, y and width but takes the full
            // outer height. Otherwise a header area, if present, trims the rectangle vertically by
            // the header offset computed from its size.
            if (containerInfo.isFlowing() && section.parent == null)
            {
                c = new Rectangle(c.x, c.y, c.width, bounds.height);
            }
            else if (containerInfo.hasHeaderSpace())
            {
                c = Rectangle.inflate(c, 0.0f, -AnchoredFrame.headerOffset(c.width, c.height));
            }

            // The grid helper works on this adjusted rectangle, not on contentBounds.
            GridHelper helper = new GridHelper(c, context);
            helper.prepare();
            // rc is set from the first pair item only, then handed to every pair's secondary
            // format and to arrange. numStartFlag turns true once any primary is not repeated, not
            // vertical and auto-fitting, and minLevel freezes at the first nonzero semis value.
            Rectangle rc = Rectangle.EMPTY;
            boolean numStartFlag = false;
            int minLevel = 0;
            for (SectionItem dx : helper.grid().items)
            {
                // Only pair items take part in this binding pass; every item gets its frame later
                // through frameFor.
                if (!dx.isPair()) continue;
                PairItem pi = (PairItem) dx;
                // resolve cells
                pi.primary().bind(dx);
                pi.secondary().bind(dx);
                if (rc.isEmpty())
                {
                    // The casts assume the helper's first and second hold a Rectangle and a
                    // LayoutContext.
                    rc = helper.grid().firstBounds(dx, (Rectangle) helper.first, (LayoutContext) helper.second, pi.secondary().isRepeated());
                }
                pi.secondary().bounds = rc;
                // semis is the largest connector span of this item, or zero when the item has no
                // connectors.
                int semis = 0;
                for (Connector ct : dx.connectors())
                {
                    int span = ct.span();
                    if (ct.sourceCell().isMerged() &&
                        !ct.sourceCell().isEmpty() &&
                        ct.sourceCell().mergeInfo().isValid() &&
                        !ct.targetCell().isEmpty() &&
                        ct.targetCell().mergeInfo().isValid())
                    {
                        // When the source is merged, both cells are non-empty and both have valid
                        // merge info, the span becomes the shallower depth plus one: depths 2 and
                        // 4 give 3.
                        span = Math.min(ct.sourceCell().mergeInfo().depth, ct.targetCell().mergeInfo().depth) + 1;
                    }
                    semis = Math.max(semis, span);
                }

                // This fires only while minLevel is zero, so items without connectors leave it
                // open and the first item with a nonzero span fixes it.
                if (minLevel == 0)
                {
                    minLevel = semis;
                }
                if (!numStartFlag && !pi.primary().isRepeated() && !pi.primary().isVertical() && pi.primary().isAutoFit())
                {
                    numStartFlag = true;
                }
                for (Connector ct : dx.connectors())
                {
                    // Inactive connectors place nothing. For an empty source cell under frozen
                    // primary slots, nothing is attached to the primary and rows falls back to
                    // minLevel.
                    if (!ct.isActive()) continue;
                    int rows;
                    if (ct.sourceCell().isEmpty() && pi.primary().slots().isFrozen())
                    {
                        rows = minLevel;
                    }
                    else
                    {
                        GridHelper.attach(ct.sourceSlot(), pi.primary());
                        GridHelper.attach(ct.sourceCell(), pi.primary());
                        // Vertical primaries use the target's content count until minLevel is
                        // known, then minLevel; all others use semis.
                        if (pi.primary().isVertical())
                        {
                            if (minLevel == 0)
                            {
                                rows = ct.targetCell().content().getCount();
                            } else
                            {
                                rows = minLevel;
                            }
                        }
                        else
                        {
                            rows = semis;
                        }
                        // Auto-fit applies only to unfrozen slots and a single-row, unmerged,
                        // non-empty source cell. Both format variables are the same primary
                        // object, so properties 25, 26 and 28 all land on it, and a fresh AutoFit
                        // replaces any earlier one.
                        if (pi.primary().isAutoFit() && 
                            !pi.primary().slots().isFrozen() && 
                            !ct.sourceCell().isEmpty() && 
                            !ct.sourceCell().isMerged() && 
                            ct.sourceCell().rowCount() == 1)
                        {
                            pi.primary().autoFit = new AutoFit(pi.primary());
                            CellFormat widthFormat = pi.primary();
                            // The int cast truncates before the floor of 1 is applied: a content
                            // width of 0.7 becomes 0 and then 1, and 12.9 becomes 12.
                            int num = Math.max(1, (int) pi.primary().contentWidth());
                            Helpers.requireValue(num, "value");
                            widthFormat.properties.set(25, num);
                            widthFormat.properties.set(26, Boolean.FALSE);
                            CellFormat heightFormat = pi.primary();
                            int height = Math.max(1, (int) pi.primary().contentHeight());
                            Helpers.requireValue(height, "value");
                            heightFormat.properties.set(28, height);
                        }
                        // Frozen primary slots still accept a connector at level 0 or a forced
                        // one.
                        if (!pi.primary().slots().isFrozen() || 
                            ct.level == 0 || 
                            ct.isForced())
                        {
                            pi.primary().slots().place(ct.sourceSlot(), ct.sourceStyle, rows);
                        }
                    }
                    // Unless the document has exactly one framed item and the connector is not
                    // detached, the target row count reverts to the connector span, overriding
                    // every choice above.
                    if (dx.document.framedItems().size() != 1 || ct.detached)
                    {
                        rows = ct.span();
                    }
                    pi.secondary().slots().place(ct.targetCell(), ct.targetStyle, rows);
                    if (pi.secondary().runOverride().isSet())
                    {
                        // The override reaches the first span content elements of the target cell,
                        // so that cell must hold at least span elements; only TextRuns that
                        // Element.isEmpty reports as non-empty are restyled.
                        for (int i = 0; i < ct.span(); i++)
                        {
                            Element cd = ct.targetCell().content().get(i);
                            TextRun run = (cd instanceof TextRun) ? (TextRun) cd : null;
                            if (!Element.isEmpty(run))
                            {
                                run.format = pi.secondary().runOverride().get();
                            }
                        }
                    }
                    for (Note note : ct.notes)
                    {
                        // Only linked notes are placed: the source cell goes into the primary
                        // slots and the target cell into the secondary, each with its own content
                        // count, and the target is created first when it is missing.
                        if (note.isLinked())
                        {
                            pi.primary().slots().place(note.sourceCell(), null, note.sourceCell().content().getCount());
                            SlotTable targetSlots = pi.secondary().slots();
                            if (note.targetCell == null)
                            {
                                note.createTarget();
                            }
                            NoteCell nc = note.targetCell;
                            if (nc == null)
                            {
                                note.createTarget();
                            }
                            targetSlots.place(nc, null, note.targetCell.content().getCount());
                        }
                    }
                }

                // Closing happens after all of the item's connectors are placed, so a terminated
                // item seals both slot tables.
                if (dx.isTerminated())
                {
                    pi.primary().slots().close();
                    pi.secondary().slots().close();
                }
                pi.secondary().startsItem = dx.isFirst();
                pi.secondary().continuesItem = dx.isSplit() && !dx.isFirst();
                // inGroup and hasFloating are ORed in, so once any item sharing this secondary
                // format sets them they stay set; startsItem and continuesItem are overwritten by
                // each item.
                pi.secondary().inGroup = pi.secondary().inGroup | dx.isGrouped();
                pi.secondary().hasFloating = pi.secondary().hasFloating | dx.isFloating();
            }
            // measure
            helper.setMeasuring(true);
            helper.measure();
            helper.arrange(numStartFlag, rc);
            helper.setMeasuring(false);
            // Only flowing containers run this pass, and only for plain items; grouped,
            // section-level, linked, floating and pinned items skip it and get their frames from
            // frameFor.
            if (containerInfo.isFlowing())
            {
                for (SectionItem dx : this.containerInfo.items)
                {
                    if (dx.isGrouped() || 
                        dx.isSectionLevel() || 
                        dx.isLinked() || 
                        dx.isFloating() || 
                        dx.isPinned())
                    {
                        continue;
                    }
                    // Built directly rather than through frameFor, against the current
                    // contentBounds, which an earlier item in this loop may already have replaced.
                    FrameLayout fl = new FrameLayout(this.section, dx, this.context, this.contentBounds, this.containerInfo.isFlowing());
                    fl.initialize();
                    fl.layoutContent();
                    Rectangle cc;
                    // Only frames whose paragraph has no anchor are fitted; anchored ones fall
                    // through to an empty cc and are cached.
                    if (fl.paragraph.frame.anchor == null)
                    {
                        double rotation = fl.format.textProperties().transform().rotation().degrees();
                        // The measured extents come back as longs whose low 32 bits hold a float's
                        // bit pattern, which the int cast and Float.intBitsToFloat unpack;
                        // packedWidth below is read the same way.
                        long leftExtent = fl.metrics.measure(true, fl.orientation);
                        long rightExtent = fl.metrics.measure(false, fl.orientation);
                        TextMetrics metrics = fl.metrics;
                        float minLeft = metrics.minimumWidth(Float.intBitsToFloat((int) leftExtent));
                        float ccLeft = Float.intBitsToFloat((int) leftExtent);
                        boolean startingFrame = fl.border.isVisible() && 
                            fl.border.hasSpacing() && 
                            fl.border.side() == 1;
                        // indent is zero without a border. Otherwise it is 17145 plus, for a
                        // visible border with spacing on side 1, that spacing and the border
                        // width: spacing 1000 and width 500 give 18645.
                        float indent;
                        if (fl.border.isNone())
                        {
                            indent = 0.0f;
                        } else
                        {
                            float startOffset = 0.0f;
                            if (startingFrame)
                            {
                                startOffset = Float.intBitsToFloat((int) fl.borderSpacing()) + fl.border.width();
                            }
                            indent = startOffset + 17145f;
                        }
                        float factor = 1.0f;
                        float leftMargin;
                        // factor stays 1 only for a negative rotation; a zero, positive or NaN
                        // rotation gives 0.5. Wrapped text also subtracts half the frame indent
                        // and floors at zero: ccLeft 4000 at rotation 0 with an indent of 2000
                        // gives 2000 - 1000 = 1000.
                        if (fl.format.isWrapped())
                        {
                            if (!(rotation < 0.0D))
                            {
                                factor = 0.5F;
                            }
                            leftMargin = Math.max(0.0f, ccLeft * factor - fl.indent() / 2.0F);
                        } else
                        {
                            if (!(rotation < 0.0D))
                            {
                                factor = 0.5F;
                            }
                            leftMargin = ccLeft * factor;
                        }
                        // The left limit is the larger of the border indent and the measured left
                        // margin.
                        float startOffset = Math.max(indent, leftMargin);
                        // multiSubElms marks a frame with several lines and a border on side 2. It
                        // blocks the zero end space given to inline and behind frames, and it
                        // keeps the frame's own x when the frame is moved.
                        boolean multiSubElms = fl.paragraph.frame.lines.size() > 1 && fl.border.side() == 2;
                        float endSpace;
                        if (!multiSubElms && (fl.format.isInline() || fl.format.isBehind()))
                        {
                            endSpace = 0.0f;
                        } else
                        {
                            float frameLeft = Float.intBitsToFloat((int) rightExtent);
                            if (fl.format.isWrapped())
                            {
                                // Wrapped frames near a 90 degree turn in either direction get no
                                // end space; otherwise the column rule applies only when the
                                // column count equals the number of column widths.
                                if (!PartUtils.approxEquals(Math.abs(rotation), 90D))
                                {
                                    if (fl.format.columns().count() == fl.format.columns().widths().length)
                                    {
                                        if (PartUtils.isUpright(rotation) && fl.metrics.isRightToLeft())
                                        {
                                            // For upright right-to-left text the usable width is
                                            // the frame width, cut back to the page width minus
                                            // left when the frame would overrun the page.
                                            float left = Math.max(fl.frameBounds.x, startOffset);
                                            float rightMargin = fl.frameBounds.width + left > Float.intBitsToFloat((int) fl.page.packedWidth)
                                                ? Float.intBitsToFloat((int) fl.page.packedWidth) - left : fl.frameBounds.width;
                                            // The result floors at zero; when rightMargin divided
                                            // by the spacing equals frameLeft it is exactly 54700.
                                            endSpace = Math.max(0.0f, (rightMargin / fl.format.columns().spacing() - frameLeft) * -0.4818F + 54700F);
                                        } else
                                        if (!(rotation < 0.0D))
                                        {
                                            endSpace = 0.0f;
                                        } else
                                        {
                                            float widthPerEm = Float.intBitsToFloat((int) fl.page.packedWidth) / fl.format.columns().count();
                                            // The normalized rotation is converted from degrees to
                                            // radians before the cosine is taken.
                                            float scaleX = (float) Math.cos(PartUtils.normalizeAngle(rotation) * 0.017453292519943295D);
                                            // Half the per-column share of the page width is taken
                                            // off one and a half scaled text heights; then 50800
                                            // is added and the total floors at zero.
                                            float sizeWithSpace = CellFormatHelper.textHeight(fl.format.textProperties(), fl.page) * scaleX * 1.5F - widthPerEm * 0.5F;
                                            endSpace = Math.max(0.0f, sizeWithSpace + 50800F);
                                        }
                                    } else
                                    {
                                        endSpace = FrameLayout.rotatedOffset(frameLeft, rotation);
                                    }
                                } else
                                {
                                    endSpace = 0.0f;
                                }
                            } else
                            {
                                endSpace = FrameLayout.rotatedOffset(frameLeft, rotation);
                            }
                            // A spaced border on side 2 raises endSpace to at least its width plus
                            // the spacing plus 17145, even where the branches just above gave
                            // zero.
                            if (!fl.border.isNone() && fl.border.side() == 2 && fl.border.hasSpacing())
                            {
                                float startX = Float.intBitsToFloat((int) fl.borderSpacing()) + 17145F;
                                endSpace = Math.max(endSpace, fl.border.width() + startX);
                            }
                        }
                        Rectangle frameRect = fl.frameBounds;
                        // move the frame only when it does not already fit between the computed spaces
                        if (!(startOffset < frameRect.x) || 
                            !(frameRect.right() + endSpace < Float.intBitsToFloat((int) fl.page.packedWidth)))
                        {
                            float left;
                            if (multiSubElms)
                            {
                                left = fl.frameBounds.x;
                            } else
                            {
                                // Example: page width 10000, endSpace 1000, frame at x 500 with
                                // width 9000, startOffset 800, minLeft 0. Then available is 9000,
                                // left is min(0, 500) = 0 and x is 800, and since 9000 + 800 +
                                // 1000 exceeds 10000 the width shrinks to 10000 - 1000 - 800 =
                                // 8200.
                                float available = Float.intBitsToFloat((int) fl.page.packedWidth) - endSpace;
                                left = Math.min(available - fl.frameBounds.width, fl.frameBounds.x);
                            }
                            float x = Math.max(Math.max(left, minLeft), startOffset);
                            float width = fl.frameBounds.width + x + endSpace > Float.intBitsToFloat((int) fl.page.packedWidth)
                                ? Float.intBitsToFloat((int) fl.page.packedWidth) - endSpace - x : fl.frameBounds.width;
                            cc = new Rectangle(x, fl.frameBounds.y, width, fl.frameBounds.height);
                        } else
                        {
                            cc = Rectangle.EMPTY;
                        }
                    } else
                    {
                        cc = Rectangle.EMPTY;
                    }
                    // A fitted rectangle becomes the new content area and empties the cache. This
                    // frame is not cached, so frameFor builds a fresh one later against the new
                    // bounds.
                    if (!cc.isEmpty())
                    {
                        this.framesByKey.clear();
                        this.contentBounds = cc;
                        continue;
                    }
                    long key = keyOf(dx);
                    this.framesByKey.put(key, fl);
                }
            }
            // frameFor creates and caches any frame still missing, so after this loop every framed
            // item has a cached frame.
            for (SectionItem dx : this.containerInfo.framedItems())
            {
                LayoutFrame frame = this.frameFor(dx);
                this.marginLeft = Math.max(this.marginLeft, frame.leftMargin());
                this.marginRight = Math.max(this.marginRight, frame.rightMargin());
                this.marginTop = Math.max(this.marginTop, frame.topMargin());
                this.marginBottom = Math.max(this.marginBottom, frame.bottomMargin());
            }

            // Every cached frame, including those built by the flowing pass, gets the same maxima.
            for (Map.Entry<Long, LayoutFrame> entry : this.framesByKey.entrySet())
            {
                LayoutFrame frame = entry.getValue();
                frame.setMargins(this.marginLeft, this.marginRight, this.marginTop, this.marginBottom);
            }

            // A lone section-level item uses the single strategy, a nested section the nested one,
            // and anything else the plain one. Each is created on first need and kept on
            // context.strategies, so sections sharing the context share the instance.
            BorderStrategy strat;
            if (containerInfo.items.size() == 1 && containerInfo.firstItem().isSectionLevel())
            {
                if (context.strategies.single == null)
                {
                    context.strategies.single = new SingleItemBorder(context.strategies.settings);
                }
                strat = context.strategies.single;
            } else
            if (section.parent != null)
            {
                if (context.strategies.nested == null)
                {
                    context.strategies.nested = new NestedBorder(context.strategies.settings);
                }
                strat = context.strategies.nested;
            } else
            {
                if (context.strategies.plain == null)
                {
                    context.strategies.plain = new PlainBorder(context.strategies.settings);
                }
                strat = context.strategies.plain;
            }
            // The border goes around the margin-inset content rectangle and is added to this
            // section's group ahead of the layer group appended below.
            Rectangle sc = contentRect();
            LayoutItem sl = LayoutItem.fromRect(sc);

            CellFormatHelper.applyBorder(sl, containerInfo.border(), null, strat, 1);
            context.getCurrentGroup().add(sl);
            if (containerInfo.framedItems().size() > 0)
            {
                // When any framed item exists, every item in the container, not just the framed
                // ones, is laid out, finished and released in turn.
                for (SectionItem dx : this.containerInfo.items)
                {
                    LayoutFrame fl = frameFor(dx);
                    fl.layout();
                    fl.finish();
                    // The first laid-out frame's bounds are kept on the context and later clip
                    // several layers.
                    if (context.firstFrameBounds.isEmpty())
                    {
                        context.firstFrameBounds = fl.bounds();
                    }
                    // Hidden items are laid out but not rendered, and their anchor lines are left
                    // untouched.
                    if (!dx.isHidden())
                    {
                        ItemContent content = dx.content;
                        content.painter = new ContentPainter(context, content.shape, fl.origin());
                        PartList contentLayer = context.layer(15);
                        // Content renders into context layer 15, which is pushed as the current
                        // group and popped by endGroup.
                        context.groupStack.push(contentLayer);
                        content.render(fl, context);
                        context.endGroup();
                        for (AnchorLine bl : dx.content.lines)
                        {
                            // A line is re-routed only when its target's attribute 13 is true; the
                            // target is a rectangle, ellipse, picture, chart or group, or a text
                            // box on a kind 15 line; and the target floats or the line is manual
                            // and locked. The Boolean cast unboxes, so a null attribute 13 throws.
                            if (!(Boolean) bl.target.attributes.get(13) || 
                                !bl.target.isRectangle() && 
                                !bl.target.isEllipse() && 
                                !bl.target.isPicture() && 
                                !bl.target.isChart() && 
                                !bl.target.isGroup() && 
                                (bl.kind != 15 || !bl.target.isTextBox()) || 
                                !bl.target.isFloating() && (!bl.isManual() || !bl.locked))
                            {
                                continue;
                            }
                            float margin = ((LayoutContext) bl.owner.first).strategies.tolerance;
                            float top = bl.targetBounds.y;
                            float bottom = bl.targetBounds.bottom();
                            float left = bl.targetBounds.x;
                            float right = bl.targetBounds.right();
                            // When the owner item is not inline, the target shrinks to its center
                            // point.
                            if (!((SectionItem) bl.owner.second).isInline())
                            {
                                top += bl.targetBounds.height / 2.0F;
                                left += bl.targetBounds.width / 2.0F;
                                bottom = top;
                                right = left;
                            }
                            // Sides are compared with the tolerance added: with tolerance 5, a
                            // source bottom of 100 and a target top of 103 still overlap
                            // vertically because 105 > 103.
                            boolean overlaps = bl.sourceBounds.bottom() + margin > top && 
                                bl.sourceBounds.y - margin < bottom && 
                                bl.sourceBounds.right() + margin > left && 
                                bl.sourceBounds.x - margin < right;
                            // Overlap leaves automatic lines as they are; manual lines are
                            // re-routed anyway.
                            if (overlaps && !bl.isManual())
                            {
                                continue;
                            }
                            bl.update();
                            int kind = bl.kind;
                            // Kinds other than 7, 8, 9 and 12 are routed straight from the line's
                            // anchor.
                            if (kind != 7 && 
                                kind != 8 && 
                                kind != 9 && 
                                kind != 12)
                            {
                                RouteHelper.applyRoute(bl, RouteHelper.route(bl.anchor, bl));
                                continue;
                            }
                            boolean arc = kind == 9;
                            Rectangle rect;
                            // For kind 9 the arc rectangle is the target bounds shrunk by half the
                            // start-to-end distance; the other three kinds use the target bounds
                            // unchanged.
                            float len = PointMath.distance(bl.startPoint, bl.endPoint) / 2.0F;
                            if (arc)
                            {
                                rect = Rectangle.inflate(bl.targetBounds, -len, -len);
                            } else
                            {
                                rect = bl.targetBounds;
                            }
                            // The route for these kinds starts at the arc's start-angle point.
                            ArcShape arcShape = new ArcShape(rect, 0.0D, bl.isFlipped());
                            long lps = arcShape.pointAtStartAngle();
                            long[] lpt = RouteHelper.route(lps, bl);
                            if (arc)
                            {
                                // The kind 9 route is dropped if any corner of the source bounds
                                // hits the arc, with the end-to-start distance passed as the
                                // reach.
                                float ca = PointMath.distance(arcShape.pointAtEndAngle(), bl.startPoint);
                                long[] corners = PointMath.corners(bl.sourceBounds);
                                long center = PointMath.center(bl.targetBounds);
                                float halfWidth = bl.targetBounds.width / 2.0F;
                                float halfHeight = bl.targetBounds.height / 2.0F;
                                if (ArcMath.hits(corners[0], center, bl.arcStart, bl.arcEnd, halfWidth, halfHeight, ca) || 
                                    ArcMath.hits(corners[1], center, bl.arcStart, bl.arcEnd, halfWidth, halfHeight, ca) || 
                                    ArcMath.hits(corners[2], center, bl.arcStart, bl.arcEnd, halfWidth, halfHeight, ca) || 
                                    ArcMath.hits(corners[3], center, bl.arcStart, bl.arcEnd, halfWidth, halfHeight, ca))
                                {
                                    continue;
                                }
                            } else
                            {
                                // skip routes that turn by more than 90 degrees at the start point
                                long next = lpt[1];
                                // Points are packed longs: x is the float in the low 32 bits and y
                                // comes from PointMath.getY, and 57.29577951308232 converts
                                // radians to degrees.
                                double dy = PointMath.getY(arcShape.pointAtEndAngle()) - PointMath.getY(lps);
                                float endX = Float.intBitsToFloat((int) arcShape.pointAtEndAngle());
                                int startBits = (int) lps;
                                if (Math.abs(Math.atan2(dy, endX - Float.intBitsToFloat(startBits)) - 
                                    Math.atan2(PointMath.getY(lps) - PointMath.getY(next), 
                                    Float.intBitsToFloat(startBits) - Float.intBitsToFloat((int) next))) * 57.29577951308232D > 90D)
                                {
                                    continue;
                                }
                            }
                            RouteHelper.applyRoute(bl, lpt);
                        }
                        // This second pass updates every line, re-routed or not, and moves its
                        // layer into layer 21 of the owner's context.
                        for (AnchorLine bl : dx.content.lines)
                        {
                            bl.update();
                            PartList container = ((LayoutContext) bl.owner.first).layer(21);
                            PartList lineLayer = bl.layer;
                            if (lineLayer != null && container != null)
                            {
                                container.add(lineLayer);
                            }
                        }
                    }
                    // Each frame is released once its content and lines are done.
                    fl.release();
                }
            }
            // A new group collects the context layers in ascending index order, skipping null or
            // empty ones.
            PartList al = new PartList();
            context.getCurrentGroup().add(al);
            context.groupStack.push(al);
            int i = 0;
            do
            {
                if (i >= context.layers.length)
                {
                    break;
                }
                PartList pl = context.layers[i];
                if (pl != null && 
                    pl.items.size() > 0)
                {
                    // these layers are clipped to the first frame's bounds
                    boolean group = i == 1 || 
                        i == 2 || 
                        i == 14 || 
                        i == 24 || 
                        (i >= 4 && i <= 8) || 
                        i >= 17 && i <= 19;
                    // No clip is set while firstFrameBounds is still empty, for example when the
                    // container had no framed items.
                    if (group && !context.firstFrameBounds.isEmpty())
                    {
                        pl.clip = PathData.ofRect(context.firstFrameBounds);
                    }
                    context.getCurrentGroup().add(pl);
                }
                i++;
            } while (true);
            context.endGroup();
            // The translation uses the final contentBounds origin, after any replacement by the
            // flowing pass. The first endGroup then closes the layer group and the second closes
            // the section group.
            Matrix tl = new Matrix();
            source.transform = tl;
            tl.translate(contentBounds.x, contentBounds.y, 0);
            context.endGroup();
            return source;
        }

        /**
         * A nested section gets its full content size at the origin. A top-level one is inset by
         * the margins, with width and height floored at zero: width 1000 with margins 100 and 150
         * gives x 100 and width 750.
         */
        public final Rectangle contentRect()
        {
            if (this.section.parent != null)
            {
                Rectangle cb = this.contentBounds;
                Rectangle rectangle = new Rectangle(0.0f, 0.0f, cb.width, cb.height);
                return rectangle;
            }

            Rectangle rectangle = new Rectangle( 
                marginLeft, 
                marginTop, 
                Math.max(contentBounds.width - (marginLeft + marginRight), 0.0f), 
                Math.max(contentBounds.height - (marginTop + marginBottom), 0.0f));
            return rectangle;
        }

        // the primary index goes into the high 32 bits, the secondary index is added below it
        public static long keyOf(SectionItem dx)
        {
            // Every non-pair item gets its own negative key, kept apart from the pair keys.
            if (!dx.isPair())
                return -1L - (System.identityHashCode(dx) & 0xFFFFFFFFL);
            PairItem pair = (PairItem) dx;
            // Example: primary index 2 and secondary 5 give 2 * 2^32 + 5 = 8589934597, while
            // non-pair keys fall between -1 and -2^32.
            return ((long) pair.primary().getIndex() << 32) + pair.secondary().getIndex();
        }

        /**
         * Returns the cached frame for the item's key or builds one, choosing by the first
         * matching flag in the order section-level, linked, floating or pinned, grouped, and
         * otherwise a plain FrameLayout. The cast means linked items must be PairItems, and new
         * frames take the current contentBounds.
         */
        public final LayoutFrame frameFor(SectionItem dx)
        {
            long key = keyOf(dx);
            LayoutFrame existing = framesByKey.get(key);
            if (existing != null)
            {
                return existing;
            }

            LayoutFrame frame;
            if (dx.isSectionLevel())
            {
                frame = new SectionFrame(this.section, context, this.contentBounds, containerInfo.isFlowing());
            } else
            if (dx.isLinked())
            {
                frame = new LinkedFrame((PairItem) dx, context, this.contentBounds, containerInfo.isFlowing());
            } else
            if (dx.isFloating() || dx.isPinned())
            {
                frame = new AnchoredFrame(this.section, dx, context, this.contentBounds, containerInfo.isFlowing());
            } else
            if (dx.isGrouped())
            {
                frame = new GroupItemFrame(this.section, dx, context, this.contentBounds, containerInfo.isFlowing());
            } else
            {
                frame = new FrameLayout(this.section, dx, context, this.contentBounds, containerInfo.isFlowing());
            }
            // init runs before caching, so frames cached here are initialized; the flowing pass
            // instead calls initialize and layoutContent on the frames it stores.
            frame.init();
            framesByKey.put(key, frame);
            return frame;
        }
}
