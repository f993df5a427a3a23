/*
 * Turns shadow and glow style specs into rendered part lists. The constructor used fixes mode from
 * the spec type, and render branches on it: a preset spec (mode 0) expands into one or two column
 * specs rendered by nested renderers in mode 1; mode 1 blurs and tints either a rasterized image
 * or collected vector shapes; mode 2 masks a high-resolution bitmap with a blurred image of the
 * same parts; mode 3 spreads or filters the parts with a shadow spec. mergeImages, renderToPng and
 * renderImageBytes support mode 2, and buildTextLayer and buildImageLayer support mode 1.
 */
package chart.xml;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import collections.CollectionUtils;
import raster.Rasterizer;
import app.util.ArrayStack;
import app.util.BorderStyle;
import app.util.ByteSink;
import app.util.Codec;
import app.util.ColorFilter;
import app.util.ColorValue;
import app.util.LayoutItem;
import app.util.PaintStyle;
import app.util.PartBorder;
import app.util.PartList;
import app.util.PartUtils;
import app.util.PixelBuffer;
import app.util.PngEncoder;
import app.util.PngImage;
import app.util.PngImageBase;
import app.util.Rectangle;
import app.util.RenderNode;
import util.ShapeCollector;

import java.util.Collection;
import java.util.Stack;

public final class ImageRenderer extends Codec {
   /**
    * The constructor's spec; each render branch casts it to the type that matches mode.
    */
   public Object source;
   /**
    * 0 for PartSpec, 1 for ColumnSpec, 2 for PageSpec, 3 for ShadowSpec; render's default branch
    * handles 3.
    */
   public final int mode;

   public ImageRenderer(PageSpec spec, RenderContext context) {
      super(context);
      this.mode = 2;
      this.source = spec;
   }

   public ImageRenderer(PartSpec spec, RenderContext context) {
      super(context);
      this.mode = 0;
      this.source = spec;
   }

   public ImageRenderer(ShadowSpec spec, RenderContext context) {
      super(context);
      this.mode = 3;
      this.source = spec;
   }

   public ImageRenderer(ColumnSpec spec, RenderContext context) {
      super(context);
      this.mode = 1;
      this.source = spec;
   }

   // Lowers the alpha of each image pixel to the (optionally inverted) alpha of the scaled mask.
   public static byte[] mergeImages(byte[] image, byte[] mask, boolean invert) {
      // Any Throwable, checked ones included, is rethrown unchanged after the nested finally
      // blocks have disposed every image opened so far.
      try {
         PngImage target = new PngImage(image);
         try {
            // The mask image has the target's size so pixel index i means the same pixel in both
            // buffers.
            PngImage maskImage = new PngImage(target.getWidth(), target.getHeight(), 96.0F, 96.0F);
            try {
               PngImageBase overlay = new PngImage(mask);
               try {
                  int width = overlay.getWidth();
                  int height = overlay.getHeight();
                  int targetWidth = maskImage.getWidth();
                  int targetHeight = maskImage.getHeight();
                  Bitmap overlayBitmap = overlay.bitmap;
                  Bitmap maskBitmap = maskImage.bitmap;
                  Rect destination = new Rect(0, 0, targetWidth, targetHeight);
                  Rect sourceRect = new Rect(0, 0, width, height);
                  Bitmap bitmap = maskBitmap == null ? Bitmap.createBitmap(targetWidth, targetHeight, overlayBitmap.getConfig()) : maskBitmap;
                  // The mask is stretched onto the whole target area, e.g. a 50×50 mask over a
                  // 200×100 image is scaled 4 times across and 2 times down.
                  new Canvas(bitmap).drawBitmap(overlayBitmap, sourceRect, destination, PaintStyle.DEFAULT_PAINT);
               } finally {
                  overlay.dispose();
               }

               PixelBuffer maskPixels = maskImage.getPixels();
               PixelBuffer pixels = target.getPixels();

               // Alpha is only ever lowered: target 200 with mask 120 becomes 120, target 100
               // stays 100; with invert a mask alpha of 120 counts as 135.
               for (int i = 0; i < maskPixels.data.length; i++) {
                  byte alpha = invert ? (byte)(255 - (maskPixels.alpha(i) & 255)) : maskPixels.alpha(i);
                  if ((pixels.alpha(i) & 255) > (alpha & 255)) {
                     pixels.setPixel(i, alpha, pixels.red(i), pixels.green(i), pixels.blue(i));
                  }
               }

               // Pixel buffers are unlocked before the mask image is disposed in the finally
               // block.
               maskPixels.unlock();
               pixels.unlock();
            } finally {
               maskImage.dispose();
            }

            ByteSink sink = new ByteSink(0);

            try {
               // The result is encoded while the target is still open; it is disposed only after
               // the bytes are copied out.
               target.write(sink, 6);
               return sink.toByteArray();
            } finally {
               sink.close();
            }
         } finally {
            target.dispose();
         }
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   @Override
   public final PartList render(PartList parts) {
      switch (this.mode) {
         case 0: {
            // The base spec copies colour and angle, and uses the preset's size as the distance.
            ColumnSpec spec = new ColumnSpec();
            PartSpec partSpec = (PartSpec)this.source;
            spec.color = partSpec.color;
            spec.angle = partSpec.angle;
            spec.distance = partSpec.size;
            // A preset may push a second spec; popping means that one is rendered and added to the
            // result before the base spec.
            Stack<ColumnSpec> stack = new ArrayStack<>();
            stack.push(spec);
            // Preset-specific shadow geometry
            switch (((PartSpec)this.source).preset) {
               case 1:
                  spec.alignment = 8;
                  spec.scaleX = 1.25;
                  spec.scaleY = 1.25;
                  break;
               case 2:
               case 13:
                  spec.alignment = 7;
                  spec.skew = Angle.ofDegrees(40.89);
                  spec.scaleY = 0.5;
                  break;
               case 3:
               case 14:
                  spec.alignment = 7;
                  spec.skew = Angle.ofDegrees(-40.89);
                  spec.scaleY = 0.5;
                  break;
               // Preset 4 adds a lighter copy at twice the distance in the same direction.
               case 4: {
                  ColumnSpec extra = new ColumnSpec();
                  stack.push(extra);
                  extra.color = this.createTintColor();
                  PartSpec current = (PartSpec)this.source;
                  extra.angle = current.angle;
                  extra.distance = current.size * 2.0;
                  break;
               }
               case 6:
               case 17:
                  spec.alignment = 7;
                  spec.skew = Angle.ofDegrees(40.89);
                  spec.scaleY = -0.5;
                  break;
               case 7:
               case 18:
                  spec.alignment = 7;
                  spec.skew = Angle.ofDegrees(-40.89);
                  spec.scaleY = -0.5;
                  break;
               case 8:
               // Presets 8 and 9 add a lighter copy at the same distance in the opposite direction
               // (angle plus 180 degrees).
               case 9: {
                  ColumnSpec extra = new ColumnSpec();
                  stack.push(extra);
                  extra.color = this.createTintColor();
                  extra.angle = Angle.ofDegrees(((PartSpec)this.source).angle.degrees() + 180.0);
                  extra.distance = ((PartSpec)this.source).size;
                  break;
               }
               case 10:
                  spec.alignment = 7;
                  spec.scaleY = 0.5;
                  break;
               case 12:
                  spec.alignment = 7;
                  spec.scaleY = -1.0;
                  break;
               case 19:
                  spec.alignment = 0;
                  spec.scaleX = 0.75;
                  spec.scaleY = 0.75;
                  break;
               default:
                  break;
            }

            PartList result = new PartList();
            // Each spec is rendered by a fresh mode 1 renderer over the same input parts.
            while (stack.size() > 0) {
               ColumnSpec next = stack.pop();
               result.add(new ImageRenderer(next, (RenderContext)this.context).render(parts));
            }

            return result;
         }
         case 1: {
            ColorValue color = ((ColumnSpec)this.source).color.resolve(((RenderContext)this.context).getTheme(), null);
            ColumnInfo info = new ColumnInfo((ColumnSpec)this.source, ((RenderContext)this.context).getTheme());
            PartList result;
            // Raster path: parts are drawn fill-only at 96 dpi, blurred by the radius in pixels,
            // tinted with the resolved colour, and given bounds transformed from the context
            // bounds.
            if (((RenderContext)this.context).raster) {
               PaintStyle paint = new PaintStyle(((RenderContext)this.context).getOptions());
               paint.fillOnly = true;
               RenderContext context = (RenderContext)this.context;
               result = RenderUtils.toPartList(
                  context,
                  RenderUtils.tint(
                     RenderUtils.blur(
                        Rasterizer.rasterize(parts, 96.0F, ColorValue.NONE, context.unit, paint, this.getOptions()),
                        this.toPixels(((ColumnSpec)this.source).radius),
                        this.isVectorMode()
                     ),
                     color
                  )
               );
               result.layout.setBounds(info.transformBounds(((RenderContext)this.context).bounds), 1);
            } else {
               Collection<LayoutItem> items = new ShapeCollector(info).collect(parts, false);
               // Zero radius keeps the collected shapes as they are, without blur.
               if (PartUtils.isZero(((ColumnSpec)this.source).radius)) {
                  result = new PartList();
                  for (LayoutItem item : items) {
                     result.add(item);
                  }
               } else if (this.isVectorMode() && !((ColumnSpec)this.source).preserveShape) {
                  result = this.buildTextLayer(color, items);
               } else {
                  result = this.buildImageLayer(items, color);
               }
            }

            return result;
         }
         case 2:
            // A zero size returns the parts unchanged, as does a null bitmap.
            if (!PartUtils.isZero(((PageSpec)this.source).size)) {
               PartList[] split = PartSplitter.split(parts, 32768);
               byte[] bitmap = this.renderBitmap(split[0], 200.0F, ColorValue.NONE);
               if (bitmap != null) {
                  // The first piece is drawn at 200 dpi, masked by its blurred image, placed at
                  // its measured bounds, and followed by the second piece when there is one.
                  byte[] merged = mergeImages(bitmap, this.renderImageBytes(split[0]), false);
                  Rectangle bounds = this.getMeasurer().measure(split[0]);
                  RenderNode node = new RenderNode(bounds.topLeft(), bounds.size(), merged);
                  parts = new PartList();
                  parts.add(node);
                  if (split[1] != null) {
                     parts.add(split[1]);
                  }
               }
            }

            return parts;
         default: {
            RenderContext context = (RenderContext)this.context;
            // Raster path: encoded parts are spread by the radius in pixels and tinted.
            if (context.raster) {
               ColorValue color = ((ShadowSpec)this.source).color.resolve(context.getTheme(), null);
               parts = RenderUtils.toPartList(
                  (RenderContext)this.context,
                  RenderUtils.tint(RenderUtils.spread(this.encodeParts(parts), this.toPixels(((ShadowSpec)this.source).radius), this.isVectorMode()), color)
               );
            } else {
               DocumentNode element = (DocumentNode)context.element;
               // With zero radius the vector path returns the parts unchanged.
               if (!PartUtils.isZero(((ShadowSpec)this.source).radius)) {
                  ShapeNodeX shape = (ShapeNodeX)element;
                  int effectMode = shape.getEffect().mode;
                  ColorValue color = ((ShadowSpec)this.source).color.resolve(shape.getColorContext(), null);
                  int alpha = color.getAlpha();
                  // In effect modes 1 and 2 the filter gets the colour at full opacity. The real alpha is
                  // applied afterwards, once, by rasterizeShape, and only when it is not 255.
                  ColorValue opaque = effectMode != 0 ? new ColorValue(255, color) : color;
                  SmFilter filter = new SmFilter(((ShadowSpec)this.source).radius, opaque, effectMode);
                  parts.accept(filter);
                  parts = filter.getResult();
                  // Effect mode 0 stops after the filter; other modes also get a blur.
                  if (effectMode != 0) {
                     if (alpha != 255) {
                        parts = DocumentUtils.rasterizeShape(parts, alpha, 12700, shape.drawTarget);
                     }

                     BlurEffect blur = new BlurEffect();
                     // The blur uses half the spec radius, e.g. radius 10 becomes toPixels(5).
                     double radius = this.toPixels(((ShadowSpec)this.source).radius / 2.0);
                     blur.settings.radius = radius;
                     parts = new EffectRenderer(blur, (RenderContext)this.context).render(parts);
                  }
               }
            }

            return parts;
         }
      }
   }

   /**
    * Each item is blurred with the opaque colour; the real alpha is then applied once to the whole
    * layer, and skipped when it is already 255.
    */
   public PartList buildTextLayer(ColorValue color, Collection<LayoutItem> items) {
      PartList result = new PartList();
      int alpha = color.getAlpha();
      ColorValue opaque = new ColorValue(255, color);

      for (LayoutItem item : items) {
         result.add(
            DocumentUtils.buildShadowBlur(
               item, ((ColumnSpec)this.source).radius, opaque, 12700, false, ((RenderContext)this.context).getDrawTarget()
            )
         );
      }

      if (alpha == 255) {
         return result;
      }

      return DocumentUtils.rasterizeShape(result, alpha, 12700, ((RenderContext)this.context).getDrawTarget());
   }

   /**
    * Outside vector mode each item is changed in place: it gets a new border a quarter of the
    * radius wide (radius 8 gives 2) or its existing border's fill is replaced, and cap is set to
    * 2. The whole list is then blurred by the radius in pixels.
    */
   public PartList buildImageLayer(Collection<LayoutItem> items, ColorValue color) {
      PartList result = new PartList();

      for (LayoutItem item : items) {
         if (!this.isVectorMode()) {
            PartBorder border = item.border;
            if (border == null) {
               item.border = new PartBorder(color, (float)((ColumnSpec)this.source).radius / 4.0F);
            } else {
               border.fill = new BorderStyle(color);
            }

            item.border.cap = 2;
         }

         result.add(item);
      }

      int radius = this.toPixels(((ColumnSpec)this.source).radius);
      BlurEffect blur = new BlurEffect();
      blur.settings.radius = radius;
      return new EffectRenderer(blur, (RenderContext)this.context).render(result);
   }

   /**
    * Outlines built from the size are drawn over the MASK_KEY colour, a ColorFilter built from
    * that colour is applied, and the image is PNG-encoded with a radius scaled by dpi / 96, e.g.
    * size 4 at 48 dpi gives toPixels(2).
    */
   public byte[] renderToPng(PartList parts, float dpi) {
      float width = (float)((PageSpec)this.source).size;
      OutlineCollector collector = new OutlineCollector(width);
      parts.accept(collector);
      PartList outline = collector.getResult();
      int radius = this.toPixels(((PageSpec)this.source).size * (dpi / 96.0F));
      // A scaled radius of 2 or less falls back to 96 dpi with the unscaled radius, unless the dpi
      // is already about 96.
      if (radius <= 2 && !PartUtils.approxEquals(dpi, 96.0F)) {
         radius = this.toPixels(((PageSpec)this.source).size);
         dpi = 96.0F;
      }

      ColorValue background = ColorValue.MASK_KEY;
      byte[] bitmap = this.renderBitmap(outline, dpi, background);
      PngImage image = new PngImage(bitmap);

      try {
         image.applyFilter(new ColorFilter(background, 0));
         PngEncoder encoder = new PngEncoder(image);
         encoder.setRadius(radius);
         return encoder.encode();
      } finally {
         image.dispose();
      }
   }

   /**
    * Lightens the preset colour: each channel gains 102, is capped at 255 and scaled to 0..1, e.g.
    * 50 becomes 152, about 0.596, and 200 becomes 1.0; the colour's modifiers are copied over.
    */
   public ColorFill createTintColor() {
      ColorValue color = ((PartSpec)this.source).color.resolve(((RenderContext)this.context).getTheme(), null);
      int red = Math.min(255, color.getRed() + 102);
      int green = Math.min(255, color.getGreen() + 102);
      int blue = Math.min(255, color.getBlue() + 102);
      TintColor tint = new TintColor();
      tint.red = red / 255.0;
      tint.green = green / 255.0;
      tint.blue = blue / 255.0;

      for (ColorModifier modifier : ((PartSpec)this.source).color.getModifiers()) {
         CollectionUtils.add(tint.getModifiers(), modifier);
      }

      return tint;
   }

   /**
    * Raster contexts encode, blur by the size in pixels and tint with MASK_FILL; others go through
    * renderToPng at 48 dpi for quality 0 and 96 dpi otherwise.
    */
   public byte[] renderImageBytes(PartList parts) {
      RenderContext context = (RenderContext)this.context;
      if (context.raster) {
         byte[] bitmap = this.encodeParts(parts);
         int radius = this.toPixels(((PageSpec)this.source).size);
         ColorValue color = ColorValue.MASK_FILL;
         return RenderUtils.tint(RenderUtils.blur(bitmap, radius, this.isVectorMode()), color);
      }

      return this.renderToPng(parts, context.getQuality() == 0 ? 48.0F : 96.0F);
   }

   // Rethrows checked exceptions of the image calls without declaring them.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      // T is inferred as an unchecked type at the call site, so no throws clause is needed, and
      // the RuntimeException return type lets callers write throw sneakyThrow(...).
      throw (T)thrown;
   }
}
