/*
 * Describes a shape spanned by a rectangle and two color values. The rectangle and colors are
 * checked on construction, and both colors are transformed together with the base shape.
 */
package app.util;

import java.util.Objects;

public class RectangleShape extends Shape {
   public ColorValue lowerBound;
   public Rectangle rectangle;
   public ColorValue upperBound;
   public Matrix transform = new Matrix();

   public RectangleShape(Rectangle rect, ColorValue start, ColorValue end) {
      super(3);
      this.lowerBound = ColorValue.DEFAULT;
      this.rectangle = Rectangle.EMPTY;
      this.upperBound = ColorValue.DEFAULT;
      // Only a width or height of exactly 0 is rejected. Note that start is stored as upperBound
      // and end as lowerBound.
      if (rect.width == 0.0F || rect.height == 0.0F) {
         throw new IllegalArgumentException(Messages.format("Rectangle '{0}' cannot have a width or height equal to 0.", rect));
      } else {
         this.rectangle = rect;
         this.upperBound = Objects.requireNonNull(start, "value");
         this.lowerBound = Objects.requireNonNull(end, "value");
      }
   }

   @Override
   public final void applyTransform(Transformer transformer) {
      // Both bounds are transformed before the base class applies the rest.
      this.upperBound = transformer.apply(this.upperBound);
      this.lowerBound = transformer.apply(this.lowerBound);
      super.applyTransform(transformer);
   }
}
