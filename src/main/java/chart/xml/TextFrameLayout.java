/*
 * Lays out and measures a title text frame inside a chart shape. The constructor derives the
 * anchor bounds and looks up a placement only when the host is visible. Width and height are
 * cached lazily: NaN marks them as unmeasured, and the first call to getWidth or getHeight runs
 * measure, which sets both values and appends layout parts to path. Subclasses supply layoutInto.
 */
package chart.xml;

import app.util.PartList;
import app.util.PointBuffer;
import app.util.Rectangle;
import util.Chars;

public abstract class TextFrameLayout {
   public LayoutContext shape;
   public FrameHost host;
   public Rectangle anchor;
   public PartList path;
   public Placement placement;
   /**
    * NaN means not yet measured; measure sets both values together, so a single call to either
    * getter fills both caches.
    */
   public float cachedWidth = Float.NaN;
   public float cachedHeight = Float.NaN;

   public TextFrameLayout(FrameHost host, LayoutContext shape, Rectangle bounds) {
      this.shape = shape;
      this.host = host;
      bounds = CellFormatHelper.computeBounds(bounds, this.getTitle() != null ? this.getTitle().layout : null, this.shape);
      this.anchor = bounds;
      this.path = new PartList();
      // When the host is hidden the placement stays null, and measure then reports a size of 0 by
      // 0.
      if (this.host.isVisible()) {
         this.placement = this.host.findPlacement(this.shape);
      }

   }

   public abstract void layoutInto(Rectangle first, Rectangle second);

   public float getOffset() {
      // A hidden frame reports an offset of zero without measuring.
      return this.isHidden() ? 0.0F : this.getWidth();
   }

   public boolean hasOutline() {
      return this.getTitle() != null && this.getTitle().outline;
   }

   public final void addPoint(float x, float y) {
      // The point buffer is created on the first added point.
      PartList path;
      if ((path = this.path).points == null) {
         path.points = new PointBuffer();
      }

      this.path.points.append(x, y);
   }

   public FrameState copyFrameState() {
      // Returns a new FrameState filled by assign from the style's frame state.
      FrameState state;
      (state = new FrameState()).assign((FrameState)this.shape.frame.getStyle().frameState);
      return state;
   }

   public final boolean isHidden() {
      return this.shape.owner.properties.hiddenFlag.isOn();
   }

   public final void measure() {
      // With no placement or no title both sizes become 0, which is not NaN, so the getters do not
      // measure again.
      if (this.placement == null || this.getTitle() == null) {
         this.cachedWidth = 0.0F;
         this.cachedHeight = 0.0F;
      } else {
         FrameState state = this.copyFrameState();
         // The low 32 bits of shape.size are read as float bits to get the base width.
         float baseSize = Float.intBitsToFloat((int)this.shape.size);
         // Levels 0 and 1 scale by 0.795 and deeper levels by 0.2; for example, a base of 100 at
         // level 1 gives 79.5, and twice the frame inset is then added.
         baseSize *= this.getLevel() != 0 && this.getLevel() != 1 ? 0.2F : 0.795F;
         float horizontalExtent = this.shape.frame.inset * 2.0F + baseSize;
         float verticalExtent = Chars.highFloat(this.shape.size) * 0.82F;
         double rotation = 0.0;
         StyleBundle bundle;
         if (this.getTitle() != null) {
            // When an override with a nonzero count exists, its bundle is first overwritten from
            // the content's style bundle and then used, so the rotation is read from that copy.
            if (this.getTitle().override != null && this.getTitle().override.count != 0) {
               this.getTitle().override.source.getBundle().copyFrom(this.getTitle().getContent().getStyleBundle());
               bundle = this.getTitle().override.source.getBundle();
            } else {
               bundle = this.getTitle().getContent().getStyleBundle();
            }

            rotation = bundle.getFillStyle().getRotation();
         }

         // A vertical rotation selects the vertical extent; every other rotation uses the
         // horizontal one.
         float extent = CellFormatHelper.isVerticalAngle(rotation) ? verticalExtent : horizontalExtent;
         LayoutRequest request = new LayoutRequest(this.getTitle().getContent(), this.getTitle().getBody(), state, (TextFont)this.shape.frame.getStyle().font, this.shape.frame.getScale(), extent);
         TextBoxLayout result = TextBoxLayout.layout(this.placement, request, this.shape, Rectangle.EMPTY, 38100.0F, 38100.0F, 19050.0F, 19050.0F);
         // The parts are appended to path, which also collects the points from addPoint.
         this.path.addAll(result.parts);
         // the packed size keeps the height's float bits in its low 32 bits
         this.cachedHeight = Float.intBitsToFloat((int)result.size.packed());
         this.cachedWidth = Chars.highFloat(result.size.packed());
      }

   }

   public final float getWidth() {
      if (Float.isNaN(this.cachedWidth)) {
         this.measure();
      }

      return this.cachedWidth;
   }

   public final Title getTitle() {
      return this.host.getTitle();
   }

   public final int getLevel() {
      return this.host.getDepth();
   }

   public final float getHeight() {
      if (Float.isNaN(this.cachedHeight)) {
         this.measure();
      }

      return this.cachedHeight;
   }
}
