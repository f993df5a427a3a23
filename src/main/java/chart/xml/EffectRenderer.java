/*
 * Applies one of four effects to a PartList, chosen by the constructor that built the renderer:
 * reflection, shadow, blur, or a descriptor kind that yields null. applyEffect switches on kind
 * and casts source to the matching effect type. The reflection path and the vector shadow path
 * build nested blur renderers over the same RenderContext and take their output as input. The
 * raster paths render parts to PNG bytes, process the image and wrap the result as a RenderNode or
 * a part list. The context's mode and raster flag decide which path runs, and any throwable leaves
 * applyEffect unchecked.
 */
package chart.xml;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import java.util.Collection;

import lists.ListUtils;
import app.font.OffsetPacking;
import app.font.RenderingModes;
import sizing.SizeMath;
import geometry.PointMath;
import app.util.LayoutEngine;
import app.util.ByteSink;
import app.util.PathData;
import app.util.Codec;
import app.util.ColorValue;
import app.util.PathMarker;
import app.util.Painter;
import app.util.ImageInfo;
import app.util.ImageInfoReader;
import app.util.OutlineCollector;
import app.util.PaintStyle;
import app.util.PartList;
import app.util.PartUtils;
import app.util.LayoutItem;
import app.util.PngEncoder;
import app.util.PngImage;
import app.util.PngImageBase;
import app.util.Rectangle;
import app.util.RenderNode;
import app.util.Scaler;
import app.util.ShadowOffset;
import app.util.BorderStyle;
import app.util.Matrix;

public final class EffectRenderer extends Codec
{
    /**
     * Holds the effect given to the constructor; applyEffect casts it to the type that belongs to
     * kind, so the two fields must always match.
     */
    public Object source;
    /**
     * Selects the branch: 0 reflection, 1 shadow, 2 blur, 3 effect descriptor.
     */
    public final int kind;
    
    public EffectRenderer(final ShadowEffect source, final RenderContext renderContext) {
        super(renderContext);
        this.kind = 1;
        this.source = source;
    }
    
    public EffectRenderer(final ReflectionEffect source, final RenderContext renderContext) {
        super(renderContext);
        this.kind = 0;
        this.source = source;
    }
    
    public EffectRenderer(final EffectDescriptor source, final RenderContext renderContext) {
        super(renderContext);
        this.kind = 3;
        this.source = source;
    }
    
    public EffectRenderer(final BlurEffect source, final RenderContext renderContext) {
        super(renderContext);
        this.kind = 2;
        this.source = source;
    }
    
    @Override
    public PartList applyEffect(final PartList partList) {
        try {
            switch (this.kind) {
                case 0: {
                    PartList reflected = null;
                    final int alignment = ((ReflectionEffect)this.source).alignment;
                    // Only alignments 6, 7 and 8 are reflected; any other value leaves reflected
                    // null, so after the warning the caller receives null.
                    if (alignment != 7 && alignment != 6 && alignment != 8) {
                        ((DocumentRenderer)((RenderContext)this.context).parent).getWarnings()
                                .warning(2, 2, "Unexpected alignment of reflection, reflection will not be rendered");
                    }
                    else {
                        PartList picture = (PartList)partList.copy();
                        if (!PartUtils.isZero(((ReflectionEffect)this.source).blurRadius)) {
                            // The reflection is blurred only in mode 2. It runs this class again
                            // as a blur renderer, with the radius converted to pixels, and
                            // replaces picture with the result.
                            if (((RenderContext)this.context).getMode() == 2) {
                                final BlurEffect blur = new BlurEffect();
                                final double value = this.toPixels(((ReflectionEffect)this.source).blurRadius);
                                blur.settings.radius = value;
                                picture = new EffectRenderer(blur, (RenderContext)this.context).applyEffect(picture);
                            }
                            else {
                                ((DocumentRenderer)((RenderContext)this.context).parent).getWarnings()
                                        .warning(2, 2, "Blur is not applied to reflection in simplified DrawingML effects rendering mode.");
                            }
                        }
                        final int scale = ((RenderContext)this.context).unit;
                        // bounds are measured before downscaling; the mirror centre and the final offset
                        // use these original-scale bounds.
                        final Rectangle bounds = new LayoutEngine(false, false).measure(picture);
                        final Scaler scaler = new Scaler();
                        // When the unit is not 1, the picture is shrunk by 1/unit before it is
                        // rasterized; for example, unit 20 gives a factor of 0.05. The same Scaler
                        // enlarges the result by unit afterwards.
                        if (1 != scale) {
                            scaler.scale(picture, (float)1 / scale, true);
                        }
                        final Rectangle scaledBounds = this.getBoundsCalculator().measure(picture);
                        final float height = scaledBounds.height;
                        // Keeps only the lower part of the picture. For example, height 100 and
                        // endPosition 0.4 give cutHeight = 60, top = y + 60 and a visible height of 40.
                        final float cutHeight = (float)(1.0 - ((ReflectionEffect)this.source).endPosition) * height;
                        final float left = scaledBounds.x;
                        final float top = scaledBounds.y + cutHeight;
                        final float width = scaledBounds.width;
                        final float visibleHeight = height - cutHeight;
                        reflected = new PartList();
                        // A strip no wider or taller than half a unit is not rasterized; reflected
                        // then stays an empty list, but it still gets the mirror and offset
                        // transforms below.
                        if (PartUtils.isAbove(width, 0.5f) && PartUtils.isAbove(visibleHeight, 0.5f)) {
                            // Pixel sizes round up so the bitmap covers the fractional extent; a
                            // width of 10.2 gives 11 pixels.
                            final int pixelWidth = PartUtils.round(Math.ceil(width));
                            final int pixelHeight = PartUtils.round(Math.ceil(visibleHeight));
                            if (picture.transform == null) {
                                picture.transform = new Matrix();
                            }
                            // Moves the top-left of the visible strip to the origin, so it lands
                            // on pixel (0,0) of the bitmap.
                            picture.transform.translate(-left, -top, 1);
                            // one pixel a point (72 dpi), as the bitmap is sized
                            final PngImage pngImage = new PngImage(pixelWidth, pixelHeight, 72.0f, 72.0f);
                            byte[] png;
                            try {
                                final Painter canvas = new Painter(pngImage);
                                try {
                                    new PaintStyle(((RenderContext)this.context).getOptions()).render(picture, canvas);
                                }
                                finally {
                                    // The painter is released in finally even if rendering throws;
                                    // pngImage is closed only after the encoded bytes are taken.
                                    canvas.dispose();
                                }
                                final PngEncoder pngEncoder = new PngEncoder(pngImage);
                                final ReflectionEffect reflection = (ReflectionEffect)this.source;
                                // The alpha fractions are scaled to 0–255 for the gradient's start
                                // and end; startAlpha 1.0 and endAlpha 0.0 give 255 and 0.
                                pngEncoder.applyAlphaGradient((int)(reflection.startAlpha * 255.0), (int)(reflection.endAlpha * 255.0));
                                png = pngEncoder.toByteArray();
                            }
                            finally {
                                pngImage.close();
                            }
                            final ImageInfo header = ImageInfoReader.read(png);
                            // The size comes from the encoded image, in whole pixels, and the node
                            // is placed at the scaled bounds' top-left.
                            final long size = SizeMath.pack((float)header.getWidth(), (float)header.getHeight());
                            reflected.add(new RenderNode(PointMath.pack(scaledBounds.x, scaledBounds.y), size, png));
                        }
                        // Scales the reflection back up so it matches the original-scale bounds
                        // that the mirror and offset use.
                        if (1 != scale) {
                            scaler.scale(reflected, (float)scale / 1, true);
                        }
                        if (reflected.transform == null) {
                            reflected.transform = new Matrix();
                        }
                        // mirror the picture vertically around the centre of the original bounds
                        final float centerX = bounds.width / 2.0f + bounds.x;
                        final long v = PointMath.pack(centerX, bounds.height / 2.0f + bounds.y);
                        final Matrix transform = reflected.transform;
                        final int centerXBits = (int)v;
                        transform.translate(-Float.intBitsToFloat(centerXBits), -PointMath.getY(v), 1);
                        reflected.transform.scale(1.0f, -1.0f, 1);
                        reflected.transform.translate(Float.intBitsToFloat(centerXBits), PointMath.getY(v), 1);
                        final ReflectionEffect reflection = (ReflectionEffect)this.source;
                        // Moves the mirrored copy down by the bounds height times endPosition,
                        // plus distance, minus twice the distance by which the bounds' bottom lies
                        // below the context's bottom. Height 100, endPosition 0.4, distance 5 and
                        // equal bottoms give 45.
                        final float offset = bounds.height * (float)reflection.endPosition + (float)reflection.distance
                                - (bounds.getBottom() - ((RenderContext)this.context).bounds.getBottom()) * 2.0f;
                        reflected.transform.translate(0.0f, offset, 1);
                    }
                    return reflected;
                }
                case 1: {
                    // The shadow colour is resolved against the context theme; the vector path
                    // below builds with an opaque copy of it.
                    final ColorValue color = ((ShadowEffect)this.source).color.resolve(((RenderContext)this.context).getTheme(), null);
                    final ShadowOffset shadowOffset = new ShadowOffsetResolver((ShadowEffect)this.source, ((RenderContext)this.context).getTheme());
                    PartList result;
                    // Raster path: render the parts to PNG, tint the image with the colour, blur
                    // it, shift it by the pixel offset, then compose the tinted picture with the
                    // shifted shadow.
                    if (((RenderContext)this.context).raster) {
                        final long pixelOffset = OffsetPacking.pack(this.toPixels(shadowOffset.getDx(0)), this.toPixels(shadowOffset.getDy(0)));
                        final RenderContext renderContext = (RenderContext)this.context;
                        final byte[] png = this.renderToPng(partList);
                        final int blurPixels = this.toPixels(((ShadowEffect)this.source).blurRadius);
                        final boolean antialiased = this.isAntialiased();
                        final byte[] colored = RenderUtils.tint(png, color);
                        final PngEncoder pngEncoder = new PngEncoder(colored);
                        try {
                            pngEncoder.getGraphics().setRenderingMode(RenderingModes.defaultMode());
                            pngEncoder.flush();
                            // The encoder is flushed after its rendering mode is set, so the bytes
                            // it hands to the blur include that state.
                            final byte[] blurred = RenderUtils.blur(pngEncoder.toByteArray(), blurPixels, antialiased);
                            final PngImageBase blurredImage = new PngImage(blurred);
                            byte[] shifted;
                            try {
                                // The target is the same size as the blurred image, so any shadow
                                // pushed past its edges is cut off; with dx 5, a 100-pixel-wide
                                // image loses its rightmost 5 columns.
                                final PngImage target = new PngImage(blurredImage.getWidth(), blurredImage.getHeight(), 96.0f, 96.0f);
                                try {
                                    final int width = blurredImage.getWidth();
                                    final int height = blurredImage.getHeight();
                                    // The packed offset holds dx in its low 32 bits and dy in its
                                    // high 32 bits.
                                    final int dx = (int)pixelOffset;
                                    final int dy = (int)(pixelOffset >> 32);
                                    final int width1 = blurredImage.getWidth();
                                    final int height1 = blurredImage.getHeight();
                                    final Bitmap sourceBitmap = blurredImage.bitmap;
                                    final Bitmap targetBitmap = target.bitmap;
                                    final Rect destination = new Rect(dx, dy, dx + width1, dy + height1);
                                    final Rect sourceRect = new Rect(0, 0, width, height);
                                    // Draws into target's bitmap, or into a new bitmap of the same
                                    // size and config when target has none.
                                    final Bitmap bitmap = targetBitmap == null
                                            ? Bitmap.createBitmap(width1, height1, sourceBitmap.getConfig()) : targetBitmap;
                                    new Canvas(bitmap).drawBitmap(sourceBitmap, sourceRect, destination, PaintStyle.DEFAULT_PAINT);
                                    final ByteSink byteSink = new ByteSink(0);
                                    try {
                                        target.save(byteSink);
                                        shifted = byteSink.toByteArray();
                                    }
                                    finally {
                                        byteSink.close();
                                    }
                                }
                                finally {
                                    target.close();
                                }
                            }
                            finally {
                                blurredImage.close();
                            }
                            // The tinted picture and the shifted shadow are composed with the flag
                            // true and converted back into parts for the context.
                            result = RenderUtils.toPartList(renderContext, ImageComposer.compose(colored, shifted, true));
                        }
                        finally {
                            // Disposed in finally, after composition, even if blurring or drawing
                            // throws.
                            pngEncoder.dispose();
                        }
                        return result;
                    }
                    // Vector path: each collected shape becomes a clipped group that holds its
                    // shadow.
                    final Collection<LayoutItem> shapes = new OutlineCollector(shadowOffset).collect(partList, false);
                    final Matrix shift = new Matrix();
                    shift.setTranslation((float)shadowOffset.getDx(0), (float)shadowOffset.getDy(0));
                    final Rectangle bounds = this.getBoundsCalculator().measure(partList);
                    Rectangle shadowBounds = Rectangle.union(bounds, shift.transform(bounds));
                    if (((RenderContext)this.context).getMode() == 2) {
                        final float radius = (float)((ShadowEffect)this.source).blurRadius;
                        final float diameter = radius * 2.0f;
                        // In mode 2 the shadow area grows by the raw, unconverted blur radius on
                        // every side: (0,0,100,50) with radius 4 becomes (-4,-4,108,58).
                        shadowBounds = new Rectangle(shadowBounds.x - radius, shadowBounds.y - radius, shadowBounds.width + diameter, shadowBounds.height + diameter);
                    }
                    final int alpha = color.getAlpha();
                    // Shadows are built with an opaque copy of the colour. The colour's own alpha
                    // is applied once, to the whole result, through rasterizeShape, and only when
                    // it is not 255.
                    final ColorValue opaque = new ColorValue(255, color);
                    result = new PartList();
                    for (final LayoutItem shape : shapes) {
                        final Matrix shapeShift = shift.clone();
                        final PathData clip = new PathData();
                        // The clip is the shape's own figures moved by the shadow offset; each
                        // figure is copied before the transform, so the shape's outline is not
                        // moved.
                        for (int i = 0; i < shape.outline.getFigureCount(); i++) {
                            final PathMarker figure = shape.outline.figures.get(i).copy();
                            figure.transform(shapeShift);
                            ListUtils.append(clip.figures, figure);
                        }
                        final PathMarker boundsFigure = PathMarker.fromRectangle(shadowBounds);
                        // A rectangle over the whole shadow area is added to the shape's outline,
                        // and fillMode is set to 0 before blurring; this changes the collected
                        // shape itself.
                        ListUtils.append(shape.outline.figures, boundsFigure);
                        shape.style.fillMode = 0;
                        PartList shadow;
                        // Mode 0 builds the blur through DocumentUtils with the raw radius and the
                        // context unit. Other modes fill the shape opaque and blur it with a
                        // nested blur renderer, using the radius in pixels.
                        if (((RenderContext)this.context).getMode() == 0) {
                            final double radius = ((ShadowEffect)this.source).blurRadius;
                            final RenderContext renderContext = (RenderContext)this.context;
                            shadow = DocumentUtils.buildShadowBlur(shape, radius, opaque, renderContext.unit, true, renderContext.getDrawTarget());
                        }
                        else {
                            shape.fill = new BorderStyle(opaque);
                            final PartList single = new PartList();
                            single.add(shape);
                            final BlurEffect blur = new BlurEffect();
                            final double value = this.toPixels(((ShadowEffect)this.source).blurRadius);
                            blur.settings.radius = value;
                            final ColorValue blurColor = new ColorValue(1, opaque);
                            blur.settings.color = blurColor;
                            shadow = new EffectRenderer(blur, (RenderContext)this.context).applyEffect(single);
                        }
                        final PartList clipped = new PartList();
                        clipped.clip = clip;
                        clipped.add(shadow);
                        result.add(clipped);
                    }
                    if (alpha != 255) {
                        final RenderContext renderContext = (RenderContext)this.context;
                        result = DocumentUtils.rasterizeShape(result, alpha, renderContext.unit, renderContext.getDrawTarget());
                    }
                    return result;
                }
                case 2: {
                    PartList blurred;
                    // Mode 0 returns the parts unblurred; every other mode rasterizes and blurs
                    // them.
                    if (((RenderContext)this.context).getMode() != 0) {
                        blurred = this.renderPicture(partList);
                    }
                    else {
                        blurred = partList;
                    }
                    return blurred;
                }
                // Kind 3 has no rendering here and yields null.
                default:
                    return null;
            }
        }
        catch (Throwable thrown) {
            // The throwable leaves as it is, checked exceptions included, without being wrapped.
            throw rethrowUnchecked(thrown);
        }
    }
    
    /**
     * Blurs by rendering the parts to PNG, applying the blur built from the effect settings and
     * the context theme, and returning a single RenderNode; source must be a BlurEffect.
     */
    public PartList renderPicture(final PartList partList) {
        final Rectangle bounds = this.getBoundsCalculator().measure(partList);
        // With zero width or height there is nothing to rasterize, so the input list is returned
        // unchanged.
        if (!PartUtils.isZero(bounds.width) && !PartUtils.isZero(bounds.height)) {
            final PngImage pngImage = new PngImage(this.renderToPng(partList));
            byte[] png;
            try {
                final PngEncoder pngEncoder = new PngEncoder(pngImage);
                DocumentUtils.createBlur(((BlurEffect)this.source).settings, ((RenderContext)this.context).getTheme()).apply(pngEncoder, 6, null);
                png = pngEncoder.toByteArray();
            }
            finally {
                pngImage.close();
            }
            final ImageInfo header = ImageInfoReader.read(png);
            // The pixel size is divided by the context's resolution scale to return to part units;
            // 300 pixels at scale 2 gives 150.
            final long size = SizeMath.pack((float)header.getWidth() / ((RenderContext)this.context).getResolutionScale(),
                    (float)header.getHeight() / ((RenderContext)this.context).getResolutionScale());
            // keep the blurred picture centred on the original bounds
            final float x = bounds.x - (Float.intBitsToFloat((int)size) - bounds.width) / 2.0f;
            // A blur that makes the image 20 units taller moves it up by 10: bounds y 50 and
            // height 100 with a blurred height of 120 give y 40.
            final float y = bounds.y - (SizeMath.height(size) - bounds.height) / 2.0f;
            final PartList picture = new PartList();
            picture.add(new RenderNode(PointMath.pack(x, y), size, png));
            return picture;
        }
        return partList;
    }
    
    // rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrowUnchecked(final Throwable thrown) throws T {
        // The unchecked cast to T lets a checked throwable pass without a throws clause. The
        // method never returns; its RuntimeException return type only lets callers write throw.
        throw (T)thrown;
    }
}
