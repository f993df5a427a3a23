/*
 * Codec whose decoding first looks for a separate alpha channel in the image. Frame encoding goes
 * straight to a FrameEncoder. When alpha bytes are found, they are decoded as their own image
 * through Codec.create, and the drawing is given a color remap from that image's color to this
 * one's. Otherwise the superclass decode runs.
 */
package app.util;

public final class AlphaImageCodec extends Codec {
   @Override
   public final Drawing encodeFrame(RenderRequest request) {
      return (new FrameEncoder((ImageData)this.image, (CodecOptions)this.options)).encode(request.getTarget(), request.transform);
   }

   @Override
   public final Drawing decodeWithAlpha(RenderRequest request) {
      if (request.allowAlpha) {
         byte[] alphaBytes = null;
         AlphaChannelReader reader = new AlphaChannelReader((ImageData)this.image);

         try {
            reader.read(false, true);
            alphaBytes = reader.output.toByteArray();
            // No alpha flag or empty output both count as no alpha and lead to the superclass
            // path.
            if (!reader.hasAlpha || alphaBytes.length <= 0) {
               alphaBytes = null;
            }
         } finally {
            // Disposal sits in finally so the reader is released even if read throws.
            reader.dispose();
         }

         if (alphaBytes != null) {
            CodecOptions options = (CodecOptions)this.options;
            Codec alphaCodec = Codec.create(new ImageData(alphaBytes), options);
            Drawing drawing = alphaCodec.decodeWithAlpha(request);
            ImageData alphaImage = (ImageData)alphaCodec.image;
            if (drawing.colorRemap == null) {
               drawing.colorRemap = new ColorRemap();
            }

            ColorRemap remap = ColorRemap.between(ColorUtil.normalize(alphaImage.color), ColorUtil.normalize(((ImageData)this.image).color));
            drawing.colorRemap.merge(remap, 1);
            return drawing;
         }
      }

      return super.decodeWithAlpha(request);
   }

   public AlphaImageCodec(ImageData image, CodecOptions options) {
      super(image, options);
   }
}
