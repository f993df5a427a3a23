/*
 * Lays out column parts and spreads their content vertically over any spare height within the
 * columns' bounds. layout() picks which columns to work on: the page columns when the current
 * container is not the main column, otherwise each multi-column section of the current container
 * on its own. setColumns stores those columns and their bounds, and balance must run after it
 * because it reads both. balance groups the flow parts into bands separated by parts that lie
 * outside floating items, then moves band i, and the floats tied to it, down by i times an equal
 * gap.
 */
package chart.xml;

import java.util.ArrayList;

import collections.CollectionUtils;
import app.util.Range;

public final class ColumnLayout extends LayoutPass {
   /**
    * True when exactly one column was set; balance then lets SpacerPart parts join a band but
    * never open one.
    */
   public boolean singleColumn;
   /**
    * Columns being balanced, in flow order; offsetOf measures every part from the top of the first
    * one.
    */
   public ArrayList<ListContainer> parts;
   /**
    * Area of the columns from computeBounds; balance uses its x and right edge, its top (y) and
    * its height.
    */
   public Range bounds;

   public ColumnLayout(LayoutState state) {
      super(state);
   }

   @Override
   public final void layout() {
      LayoutState owner = this.owner;
      // Outside the main column the page columns are balanced together as one group.
      if ((ListContainer)owner.current != owner.getMainColumn()) {
         this.setColumns(this.pageColumns);
         this.balance();
         return;
      }

      // In the main column each multi-column section is balanced alone, as a one-element column
      // list.
      for (ListContainer column : ((ListContainer)this.owner.current).getSections()) {
         if (LayoutPass.isMultiColumn(column)) {
            ArrayList<ListContainer> list = new ArrayList<>();
            list.add(column);
            list.size();
            this.setColumns(list);
            this.balance();
         }
      }
   }

   /**
    * Vertical position of a part relative to the top of the first column, e.g. parent top 120,
    * first column top 100, part offset 15 gives 35.
    */
   public final int offsetOf(LayoutPart part) {
      return part.getParent().getTop() - this.parts.get(0).top + part.getOffset();
   }

   // Spreads the parts of the columns over bands of equal spacing within the bounds.
   public final void balance() {
      // Anchors are floats whose bounds overlap the columns, each remembering bounds.y so float
      // positions can be compared with part offsets.
      ColumnGroups groups = new ColumnGroups(1);
      ArrayList anchors = new ArrayList<>();

      for (FloatItem item : this.items) {
         if (this.bounds.overlaps(item.getBounds(true).range)) {
            anchors.add(new FloatAnchor(item, this.bounds.y));
            anchors.size();
         }
      }

      groups.anchors = anchors;
      groups.bands = new ArrayList<>();
      // Lowest bottom, relative to bounds.y, of floats that cross the left or right edge of the
      // bounds; parts above it cannot close a band. Starting at -1 lets any part at offset 0 or
      // more qualify when no float crosses an edge.
      int lowest = -1;

      for (FloatItem item : this.items) {
         Range range = item.getFrame().range;
         int left = range.x;
         int boundsLeft = this.bounds.x;
         // A float crosses an edge when it starts left of that edge and ends right of it.
         boolean startsInside = left < boundsLeft && boundsLeft < range.getRight();
         boolean endsInside = range.x < this.bounds.getRight() && this.bounds.getRight() < range.getRight();
         if (!startsInside && !endsInside) {
            continue;
         }

         lowest = Math.max(item.getFrame().getBottom() - this.bounds.y, lowest);
      }

      ArrayList flowParts = new ArrayList<>();

      // Parts are taken column by column in order, each column followed by its header and footer,
      // which are left out while measuring.
      for (ListContainer column : this.parts) {
         CollectionUtils.addAll(flowParts, column.collectParts(null, null));
         if (!this.isMeasuring()) {
            ColumnHeader header = column.header;
            if (header != null) {
               flowParts.add(header);
               flowParts.size();
            }

            ColumnFooter footer = column.footer;
            if (footer != null) {
               flowParts.add(footer);
               flowParts.size();
            }
         }
      }

      // A new band opens when the band count equals bandIndex, i.e. when the previous part closed
      // the last band.
      ArrayList band = null;
      int bandIndex = 0;
      int bandTop = 0;

      for (LayoutPart part : (ArrayList<LayoutPart>)flowParts) {
         // Only parts with skip state 0 are placed into bands.
         if (RenderUtils.skipState(part) == 0) {
            boolean spacer = this.singleColumn && part instanceof SpacerPart;
            if (groups.bands.size() == bandIndex && !spacer) {
               band = new ArrayList<>();
               CollectionUtils.add(groups.bands, band);
               bandTop = part.getTop();
            }

            CollectionUtils.add(band, part);
            LayoutBox anchor = part.getAnchor();
            // Parts on the same row as their anchor, parts anchored to a chained widget, and
            // inline grid parts anchored to a grid part stay in the current band and never close
            // it.
            if (anchor != null && (part.getRow() == anchor.getRow() || anchor instanceof ChainableWidget && ((ChainableWidget)anchor).isChained())
               || part.getStyle().isInline() && anchor instanceof GridPart && part instanceof GridPart) {
               continue;
            }

            int offset = this.offsetOf(part);
            if (offset >= lowest) {
               boolean covered = false;

               // A part is covered when its offset lies strictly inside a float's vertical span; a
               // float still unassigned (MIN_VALUE) joins the current band when it starts above
               // the part and ends below the band's top.
               for (FloatAnchor floatAnchor : (ArrayList<FloatAnchor>)groups.anchors) {
                  if (floatAnchor.item.getFrame().range.y - floatAnchor.baseTop < offset
                     && offset < floatAnchor.item.getFrame().getBottom() - floatAnchor.baseTop) {
                     covered = true;
                  }

                  if (floatAnchor.bandIndex == Integer.MIN_VALUE
                     && floatAnchor.item.getFrame().range.y - floatAnchor.baseTop < offset
                     && bandTop < floatAnchor.item.getFrame().getBottom() - floatAnchor.baseTop) {
                     floatAnchor.bandIndex = bandIndex;
                  }
               }

               // An uncovered non-spacer part closes the band, so the next placed part starts a
               // new one.
               if (!covered && !(part instanceof SpacerPart)) {
                  bandIndex++;
               }
            }
         }
      }

      // With zero or one band there is nothing to spread.
      if (groups.bands.size() <= 1) {
         return;
      }

      int height = this.bounds.height;
      LayoutPart last = this.findLastPart();
      LayoutPart lastPart = this.findLastPart();
      lastPart.getParent();
      LayoutPart next = lastPart.getNext();
      // Without a following part, the last part of its own column is used; the column must be one
      // of the balanced columns.
      if (next == null) {
         ListContainer column = lastPart.getParent();
         int index = this.parts.indexOf(column);
         if (index == -1) {
            throw new IllegalStateException("The part does not belong to the page columns.");
         }

         next = this.parts.get(index).lastPart;
      }

      LayoutPart bottom = LayoutPass.findLast(last, next);
      // Gap is spare height over the number of band gaps, e.g. height 600, content reaching 450, 4
      // bands: (600 - 450) / 3 = 50.
      int gap = (height - Math.max(bottom == null ? 0 : this.offsetOf(bottom), this.getContentBottom(this.bounds) - this.bounds.y)) / (groups.bands.size() - 1);
      // No spare height leaves every part where it is.
      if (gap <= 0) {
         return;
      }

      // Each assigned float moves with its band, e.g. band 2 with gap 50 gets a shift of 100;
      // unassigned floats are not shifted.
      for (FloatAnchor floatAnchor : (ArrayList<FloatAnchor>)(ArrayList)groups.anchors) {
         if (floatAnchor.bandIndex == Integer.MIN_VALUE) {
            continue;
         }

         FloatItem item = floatAnchor.item;
         int shift = floatAnchor.bandIndex * gap;
         item.resetShift();
         item.shift = shift;
      }

      // Band 0 stays in place; every band member must be a ShiftablePart.
      for (int i = 0; i < groups.bands.size(); i++) {
         ArrayList current = groups.bands.get(i);
         int shift = i * gap;

         for (LayoutPart part : (ArrayList<LayoutPart>)current) {
            ((ShiftablePart)part).shiftBy(shift);
         }
      }
   }

   /**
    * Scans columns from the end and returns the last part of the last non-empty one, or null when
    * all are empty.
    */
   public final LayoutPart findLastPart() {
      for (int i = this.parts.size() - 1; i >= 0; i--) {
         if (!this.parts.get(i).isEmpty()) {
            return this.parts.get(i).lastPart;
         }
      }

      return null;
   }

   /**
    * The list must not be empty, since the first column seeds the bounds.
    */
   public final void setColumns(ArrayList<ListContainer> columns) {
      this.parts = columns;
      ListContainer last = (ListContainer)androidx.constraintlayout.core.widgets.analyzer.a.a(columns, 1);
      this.singleColumn = this.parts.size() == 1;
      // Bounds start at the first column and take the last column's offset minus its inset.
      this.bounds = LayoutPass.computeBounds(this.parts.get(0), last.getOffset() - this.getInset(last));
   }
}
