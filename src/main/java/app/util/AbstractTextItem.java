/*
 * Base for one run of styled text in a line layout. Subclasses supply the text and width, and the
 * shared code reads metrics from the TextMeasurer and style from the TextContext. buildNodes
 * spreads letter spacing across the characters and places a TextNode at the offset given through
 * setOffset. It adds an underline line when the style asks for one.
 */
package app.util;

import geometry.PointMath;
import java.util.Objects;
import sizing.SizeMath;

public abstract class AbstractTextItem implements LayoutRun {
   /**
    * Horizontal position of the run, used as the x of both the text origin and the underline; it
    * stays 0 until setOffset is called.
    */
   public double offsetX;
   public TextContext context;
   public int index;
   public TextMeasurer metrics;

   public AbstractTextItem(TextContext context, TextMeasurer metrics, int index) {
      this.context = context;
      this.index = index;
      this.metrics = metrics;
   }

   @Override
   public final void setOffset(double offset) {
      this.offsetX = offset;
   }

   @Override
   public final TextMeasurer getMetrics() {
      return this.metrics;
   }

   @Override
   public final double getAscent() {
      return this.metrics.getAscent();
   }

   @Override
   public final double getDescent() {
      return this.metrics.getDescent();
   }

   @Override
   public final double getHeight() {
      return this.metrics.getAscent();
   }

   @Override
   public abstract double getWidth();

   @Override
   public final int getRunIndex() {
      return this.index;
   }

   @Override
   public final TextContext getContext() {
      return this.context;
   }

   public abstract String getText();

   public final TextStyle getConfig() {
      return this.context.getStyle();
   }

   @Override
   public final NodeBase buildNodes() {
      long size = SizeMath.pack((float)this.getWidth(), (float)this.getHeight());
      LetterSpacing spacing = this.getConfig().letterSpacing;
      Objects.requireNonNull(spacing);
      float extraSpacing = 0.0F;
      String text = this.getText();
      if (StringValidator.hasText(text)) {
         double textWidth = this.context.getStyle().font.measureWidth(text);
         if (text == null) {
            text = "";
         }

         // count characters, a surrogate pair counting once
         int count = 0;

         for(int i = 0; i < text.length(); ++i) {
            char ch = text.charAt(i);
            if (Character.isHighSurrogate(ch) && i + 1 < text.length() && Character.isLowSurrogate(text.charAt(i + 1))) {
               Character.toCodePoint(ch, text.charAt(i + 1));
               ++i;
            }

            ++count;
         }

         // Spreads the width change from the spacing scale evenly over the characters: with scale
         // 1.2, a text width of 50 and 5 characters, each gets (0.2 × 50) / 5 = 2.0, and a scale
         // of 1 gives 0.
         extraSpacing = (float)((spacing.scale - 1.0) * textWidth / count);
      }

      long origin = PointMath.pack((float)this.offsetX, 0.0F);
      Fill fill = this.getConfig().fill;
      // Only a SolidFill gives its own color; any other fill falls back to ColorValue.DEFAULT.
      ColorValue color = fill instanceof SolidFill ? ((SolidFill)fill).color : ColorValue.DEFAULT;
      Objects.requireNonNull(this.getConfig());
      ColorValue background = ColorValue.NONE;
      PartList group = new PartList();
      group.add(new TextNode(this.metrics, color, background, origin, this.getText(), size, extraSpacing));
      if (this.getConfig().underline) {
         float fontSize = this.metrics.fontSize;
         // Both the underline's drop and its stroke width scale with font size: at size 15 the
         // offset is 1.62 and the stroke about 1.0.
         float lineOffset = fontSize * 0.108F;
         long start = PointMath.pack((float)this.offsetX, lineOffset);
         LayoutItem line = LayoutItem.line(start, PointMath.pack((float)(this.offsetX + this.getWidth()), lineOffset));
         fill = this.getConfig().fill;
         line.stroke = new Stroke(fill instanceof SolidFill ? ((SolidFill)fill).color : ColorValue.DEFAULT, 0.067F * fontSize);
         group.add(line);
      }

      return group;
   }

   @Override
   public String toString() {
      return this.getText();
   }
}
