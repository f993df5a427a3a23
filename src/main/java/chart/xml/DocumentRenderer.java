/*
 * Collects several separate rendering and layout helpers that share three public fields, source,
 * cache and busy, whose types depend on which constructor built the instance. Each method casts
 * those fields to the types it expects, so it only works on an instance made by the matching
 * constructor. findRuns and subtractRanges cut a line's horizontal span around floating shapes,
 * and layoutLine and findBreakPoint use the result to place chained lines. renderShape chooses
 * between passing image bytes through and drawing the shape, keyed by a property-based cache.
 * loadFonts and mergeFontTables merge four font slots, and readProperties fills ColumnSettings,
 * which writeColumns then emits as column styles.
 */
package chart.xml;

import compression.Compression;
import app.util.BspNode;
import core.ByteArraySource;
import app.util.ByteSink;
import app.util.Codec;
import app.util.ColorValue;
import app.util.DataReader;
import app.util.TableCollector;
import app.util.SfntHeader;
import app.util.FontMetrics;
import core.GlyfWriter;
import core.GlyphSet;
import app.util.HeadTable;
import app.font.ImageBytes;
import app.util.ImageInfo;
import app.util.ImageFormats;
import core.ImageTypes;
import app.util.IndexedMap;
import app.util.InputSource;
import core.InvalidShapeException;
import core.LocaTable;
import app.util.Messages;
import core.NodeState;
import core.OutputBuffer;
import app.util.PartList;
import app.util.PartUtils;
import app.util.Range;
import app.util.Rectangle;
import app.util.StringValidator;
import app.util.OrderedMap;
import app.util.TableRecord;
import app.util.TtfFontSubsetter;
import core.UrlChecks;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;
import lists.ListUtils;
import maps.MapUtils;
import support.CommonUtils;
import app.font.FontUtils;

public final class DocumentRenderer
{
    /**
     * Holds a different object for each constructor: a four-slot FontMetrics array, an
     * OutputPackage, an OutputBuffer, an InputSource, a StyleWriter, a Rectangle, a LayoutNode, or
     * a ByteSink created by openBuffer.
     */
    public Object source;
    /**
     * Holds the second object for each constructor: font entry groups, an image cache map, a
     * NodeState, a FillCollection, byte data, a collected node list or an OutputStream.
     * readProperties and layoutLine can also replace it.
     */
    public Object cache;
    /**
     * Flag whose meaning depends on the caller. loadFonts uses it as a run-once guard and
     * writeColumns sets it while writing. layoutLine uses it to choose the LineLayouter path,
     * findBreakPoint sets it before laying out, and close2 reads it to decide whether to close.
     */
    public boolean busy;

    /**
     * Starts from one run covering bounds horizontally. Each relevant float from firstMatchIndex
     * onward is clipped to the gutter or region strip, and the clipped part is removed from the
     * runs. The returned RunSet carries the remaining runs, the possibly shortened segment end,
     * the smallest float lower edge, whether any float wraps full width, and how many floats cut
     * the line.
     */
    public RunSet findRuns(Range bounds, int xRegStart, int xRegEnd, int xGutterStart,
                                int xGutterEnd, int maxTop) {
        ArrayList<Span> runs = new ArrayList<Span>();
        // fullRun keeps the original extent for the overlap test below, even after runs has been
        // split.
        Span fullRun = new Span(bounds.x, bounds.getRight());
        runs.add(fullRun);
        runs.size();
        // segEnd starts at bounds.height and only shrinks, when subtractRanges meets a float that
        // starts below maxTop.
        int segEnd = bounds.height;
        final int baseStart = bounds.x;
        final int segStart = bounds.width;
        // Both strips share bounds.x and bounds.width and differ only in the start and end pair
        // passed in.
        final WrapRegion regionRect = new WrapRegion(baseStart, xRegStart, segStart, xRegEnd);
        final WrapRegion gutterRect = new WrapRegion(baseStart, xGutterStart, segStart, xGutterEnd);
        int multiColumnCount = 0;
        boolean hasSpanning = false;
        // A very large starting value, so the first counted float's edge replaces it; it stays
        // this value when no float counts.
        int minTextEnd = 1073741823;
        // When isSuppressed holds, firstMatchIndex returns 0 and every float in the list is
        // checked.
        for (int fi = this.firstMatchIndex(); fi < this.getSections().getCount(); ++fi) {
            final FloatingShape fr = this.getSections().get(fi);
            fr.isFloating();
            Range floatBounds;
            // Skips suppressed or unplaced floats, floats whose top lies below getLimit, and
            // floats entirely left of or at or right of fullRun. A float whose right edge equals
            // the run start is still checked.
            if (fr.suppressed || !fr.isPlaced() || (floatBounds = fr.getBounds()).y > this.getLimit()
                    || floatBounds.getRight() < fullRun.start || fullRun.end <= floatBounds.x) {
                continue;
            }
            final WrapRegion quad = fr.getWrapArea(bounds.x, bounds.width);
            // Full-width floats are clipped to the gutter strip and all others to the region
            // strip. A null or empty intersection means the float does not touch this line.
            final WrapRegion[] foundFloats = Regions.intersect(quad, (fr.wrapStyle.isFullWidth() ? gutterRect : regionRect));
            if (foundFloats == null || foundFloats.length <= 0) {
                continue;
            }
            int f_right;
            // For an unclipped full-width float, the text end is the deepest lower edge among its
            // clipped pieces; otherwise it is the float's own lower edge.
            if (fr.wrapStyle.isFullWidth() && !quad.clipped) {
                f_right = 0;
                for (final WrapRegion flt : foundFloats) {
                    if (f_right < flt.getLowerEdge()) {
                        f_right = flt.getLowerEdge();
                    }
                }
            }
            else {
                f_right = quad.getLowerEdge();
            }
            minTextEnd = Math.min(minTextEnd, f_right);
            // The float's minimum gap is used as the narrowest run worth keeping on either side of
            // it.
            segEnd = subtractRanges(runs, bounds.y, segEnd, foundFloats, fr.getMinGap(), maxTop);
            hasSpanning |= fr.wrapStyle.isFullWidth();
            ++multiColumnCount;
        }
        // multiColumnCount counts every float that reached subtractRanges, even one that only
        // shortened segEnd.
        return new RunSet(runs, bounds.y, segEnd, minTextEnd, hasSpanning, multiColumnCount);
    }
    
    /**
     * Removes each float region from the runs list in place and returns the segment end, which may
     * have been lowered. Floats are applied one after another, so later floats see the pieces that
     * earlier ones produced.
     */
    public static int subtractRanges(final ArrayList<Span> runs, final int segStart, int segEnd, final WrapRegion[] foundFloats, final int minRunWidth, final int maxTop) {
        for (final WrapRegion flt : foundFloats) {
            for (int i = 0; i < runs.size(); ++i) {
                final Span run = runs.get(i);
                // The float top is taken relative to segStart. A float starting at or below
                // segEnd, or not overlapping the run horizontally, leaves the run unchanged.
                final int f_top = flt.bounds.y - segStart;
                if (f_top >= segEnd || flt.getRightEdge() <= run.start || run.end <= flt.bounds.x) {
                    continue;
                }
                // A float that begins below maxTop does not cut the run; it ends the segment at
                // its top, which also excludes it and any deeper floats from later checks.
                if (f_top > maxTop) {
                    if (f_top < segEnd) {
                        segEnd = f_top;
                    }
                }
                else {
                    // Splits the run into the part left of the float and the part right of it.
                    final int f_left = flt.bounds.x;
                    final int f_right = flt.getRightEdge();
                    final int r_end = run.end;
                    int n = 0;
                    if (r_end > f_left) {
                        final int r_left = run.start;
                        if (f_right > r_left) {
                            Span rightPiece = Span.EMPTY;
                            Span leftPiece;
                            // A side piece is kept only when it is strictly wider than
                            // minRunWidth. For example, with run [0,100), float [40,60) and
                            // minRunWidth 10, both [0,40) and [60,100) survive; with float [5,60),
                            // the 5-wide left piece is dropped.
                            if (f_left - r_left > minRunWidth) {
                                leftPiece = new Span(r_left, f_left);
                            }
                            else {
                                leftPiece = rightPiece;
                            }
                            if (r_end - f_right > minRunWidth) {
                                rightPiece = new Span(f_right, r_end);
                            }
                            // When neither piece survives, the run is removed and n is -1, so the
                            // loop increment stays on the same index, which now holds the next
                            // run.
                            if (leftPiece.isEmpty() && rightPiece.isEmpty()) {
                                runs.remove(i);
                                n = -1;
                            }
                            else if (!leftPiece.isEmpty() && !rightPiece.isEmpty()) {
                                // The right piece is inserted after the left one and n is 1, so
                                // the loop steps past it; that piece already lies clear of this
                                // float.
                                runs.set(i, leftPiece);
                                runs.add(i + 1, rightPiece);
                                n = 1;
                            }
                            else {
                                if (leftPiece.isEmpty()) {
                                    leftPiece = rightPiece;
                                }
                                runs.set(i, leftPiece);
                                n = 0;
                            }
                        }
                    }
                    // Adjusts the index for the number of runs inserted or removed in place of the
                    // current one.
                    i += n;
                }
            }
        }
        return segEnd;
    }
    
    /**
     * Saves the bitmap with the given encoder, scale, resolution and smoothing into an in-memory
     * sink. The bytes are then handed to the codec, which turns them into the string returned to
     * the caller.
     */
    public static String encodeImage(final ShapeBitmap imageBitmap, final int ext, final boolean safe, final ImageOptions options, final Codec renderer) {
        Objects.requireNonNull(options, "options");
        final ImageSaveParams params = new ImageSaveParams(ImageFormats.toEncoder(ext));
        // Format 5 turns on the jpeg flag and also gets a quality setting below.
        params.jpeg = (ext == 5);
        params.setResolution(options.resolution);
        final float scale = options.scale;
        // A zero or negative scale is rejected before any output is produced.
        if (scale <= 0.0F) {
            throw new IllegalArgumentException("Specified argument was out of the range of valid values.\r\nParameter name: value");
        }
        params.scale = scale;
        params.smoothing = options.smoothing;
        params.settings.mode = 0;
        if (ext == 5) {
            int quality;
            // toSize packs two dimensions into one long. The low half is read as float bits and
            // the high part comes from FontUtils.highPart. If either dimension is under 256, full
            // quality is used; for example, 200 by 300 gives 100, and 400 by 300 gives 85.
            if (Math.min(Float.intBitsToFloat((int) ((Rectangle) imageBitmap.size).toSize()), FontUtils.highPart(((Rectangle) imageBitmap.size).toSize())) < 256.0F) {
                quality = 100;
            }
            else {
                quality = 85;
            }
            if (quality < 0 || quality > 100) {
                throw new IllegalArgumentException("value");
            }
            params.quality = quality;
        }
        // The sink starts empty and grows as the bitmap is saved into it.
        final ByteSink dataStream = new ByteSink(0);
        try {
            imageBitmap.save(dataStream, params);
            dataStream.length();
            // The sink's length is passed alongside its buffer array, so the codec is told how
            // many bytes were written.
            final byte[] imageData = dataStream.getBuffer();
            final int imageDataLength = (int) dataStream.length();
            return renderer.encode(imageData, imageDataLength, ImageFormats.fromEncoder(params.encoder), safe);
        }
        finally {
            // The sink is closed even when saving or encoding throws.
            dataStream.close();
        }
    }
    
    /**
     * Image-group shapes are always drawn to format 6 with the safe flag set, and are not cached.
     * options.embedded chooses between embedding and linking in the codec.
     */
    public FontEmbedWriter renderImageShape(final ShapeGroup imageShape, final ImageOptions options) {
        final Codec renderer = this.createRenderer(imageShape, options.embedded);
        final ShapeBitmap imageBitmap = new ShapeBitmap(imageShape);
        final String base64Data = encodeImage(imageBitmap, 6, true, options, renderer);
        return new FontEmbedWriter(base64Data, 6, (Rectangle) imageBitmap.size, (PartList) imageBitmap.source);
    }
    
    /**
     * Returns null for a zero-width or zero-height shape. Otherwise it either passes the shape's
     * own image bytes through the codec or draws the shape to an image. The result is cached by a
     * key made from the shape's properties and output size, except for groups, which are never
     * cached.
     */
    public FontEmbedWriter renderVectorShape(Frame shape,
            final ImageOptions options) {
        boolean svgSafe = options.embedded;
        final Codec renderer = this.createRenderer(shape, svgSafe);
        // When ShapeRules requires it, work is done on a copy with effects turned off and every
        // image fill reset, so the caller's shape is left unchanged.
        if (ShapeRules.needsCopy(shape)) {
            shape = shape.copy(false);
            shape.getEffects().setEnabled(false);
            if (shape.getImageData() != null) {
                final FillCollection fills = shape.getImageData().getFills();
                for (int j = 0; j < fills.table.getKeys().count; ++j) {
                    final Fill fill;
                    try {
                        fill = fills.get((Integer) ((ArrayList) fills.table.getKeys().toList()).get(j));
                    }
                    catch (final Exception e) {
                        throw new RuntimeException(e);
                    }
                    fill.reset();
                }
            }
        }
        // The bitmap supplies both the part list and the bounds used in every returned writer.
        ShapeBitmap vectorBitmap = new ShapeBitmap(shape);
        final PartList pt = (PartList) vectorBitmap.source;
        final Rectangle bounds = (Rectangle) vectorBitmap.size;
        // A shape with no area yields no output.
        if (PartUtils.isZero(bounds.width) || PartUtils.isZero(bounds.height)) {
            return null;
        }
        // Requires the constructor that takes an OutputPackage, which puts a HashMap here.
        final HashMap<String, CachedImage> cache = (HashMap<String, CachedImage>) this.cache;
        String shapeKey;
        CachedImage cachedData;
        // Groups get no key. Their rendering depends on their members, which the key does not
        // describe.
        if (!shape.isGroup()) {
            final double svgScale = options.scale;
            final StringBuilder key = new StringBuilder();
            final ValueStoreImpl properties = shape.properties;
            // The cache key lists every property that is not ignored, plus the output size.
            for (int i = 0; i < properties.getCount(); ++i) {
                final int id = properties.getKey(i);
                if (!isIgnoredProperty(id)) {
                    Object value = properties.getValue(i);
                    // Properties 4106 to 4109 hold Fill values and are described by their visible
                    // fields in the else branch below.
                    if (id != 4106 && id != 4107 && id != 4108 && id != 4109) {
                        // These properties are read as Booleans and appended by id alone, only
                        // when true; false values add nothing to the key.
                        if (id == 508 || id == 443 || id == 441 || id == 442 || id == 317 || id == 318) {
                            if (!(Boolean) value) {
                                continue;
                            }
                            key.append(id);
                        }
                        else if (id == 4096) {
                            // Property 4096 is an Integer and adds nothing to the key when it is
                            // zero.
                            final int de_color = (Integer) value;
                            if (de_color == 0) {
                                continue;
                            }
                            key.append(id);
                            key.append('=');
                            key.append(de_color);
                        }
                        else {
                            // 4102 is the property that receives raw image bytes when a drawing
                            // copy is made below. It is keyed by its hashCode instead of its
                            // string form.
                            if (id == 4102) {
                                value = value.hashCode();
                            }
                            key.append(id);
                            key.append('=');
                            if (value != null) {
                                key.append(value);
                            }
                        }
                        key.append(' ');
                    }
                    else {
                        // An invisible fill adds nothing to the key. A visible one adds its color,
                        // kind, second color, opacity, angle, focus and image keys inside braces.
                        final Fill brushData = (Fill) value;
                        if (!brushData.isVisible()) {
                            continue;
                        }
                        key.append(id);
                        key.append("={");
                        final Integer colorToWhite = brushData.getColor();
                        if (colorToWhite != null) {
                            key.append(colorToWhite);
                        }
                        key.append(brushData.kind);
                        final ColorValue color2 = brushData.getSecondColor();
                        if (color2 != null) {
                            key.append(color2);
                        }
                        key.append(brushData.opacity);
                        key.append(brushData.getAngle());
                        key.append(brushData.getFocus());
                        if (brushData.imageKey != null) {
                            key.append(brushData.imageKey);
                        }
                        if (brushData.textureKey != null) {
                            key.append(brushData.textureKey);
                        }
                        if (brushData.patternKey != null) {
                            key.append(brushData.patternKey);
                        }
                        key.append("} ");
                    }
                }
            }
            // Adds the scaled output size, so one shape drawn at two scales gets two entries. For
            // example, 100 by 50 at scale 1.5 ends in "W=150 H=75".
            shapeKey = key.append("W=").append(CommonUtils.round(bounds.width * svgScale)).append(" H=").append(CommonUtils.round(bounds.height * svgScale)).toString();
            cachedData = MapUtils.get(cache, shapeKey);
        }
        else {
            shapeKey = null;
            cachedData = null;
        }
        // A cache hit reuses the stored string and format with this call's bounds and part list.
        if (cachedData != null) {
            return new FontEmbedWriter(cachedData.data, cachedData.format, bounds, pt);
        }
        // For shape types 75, -2 and 201 with no valid embedded bytes but a remote link, the link
        // itself is returned when busy is false. Nothing is encoded or cached in that case.
        if ((shape.getShapeType() == 75 || shape.getShapeType() == -2 || shape.getShapeType() == 201) && !this.busy && !shape.isGroup() && !ImageBytes.isValid(shape.getImageData().getBytes()) && StringValidator.hasText(shape.getImageData().getLink()) && UrlChecks.isRemote(shape.getImageData().getLink())) {
            final int format = ImageTypes.fromLink(shape.getImageData().getLink());
            return new FontEmbedWriter(shape.getImageData().getLink(), format, bounds, pt);
        }
        // useVector means the shape is drawn to an image instead of passing its stored bytes
        // through. It starts true for groups.
        boolean useVector = shape.isGroup();
        final ValueStoreImpl properties = shape.properties;
        boolean affectsRendering = false;
        // Any non-ignored property that counts as affecting rendering forces drawing. The scan
        // stops at the first such property.
        for (int j = 0; j < properties.getCount(); ++j) {
            final int id = properties.getKey(j);
            if (isIgnoredProperty(id)) {
                continue;
            }
            final Object value = properties.getValue(j);
            boolean affects;
            if (id == 257 || id == 258 || id == 256 || id == 257) {
                affects = true;
            }
            else if (id == 4106 || id == 4107 || id == 4108 || id == 4109) {
                affects = ((Fill) value).isVisible();
            }
            else if (id == 508 || id == 443 || id == 441 || id == 442 || id == 317 || id == 318) {
                affects = (Boolean) value;
            }
            else if (id == 4096) {
                affects = (Integer) value != 0;
            }
            else {
                // Apart from the ids listed here, any other non-ignored property counts as
                // affecting rendering.
                affects = id != 4155 && id != 4102 && id != 4104 && id != 260 && id != 261 && id != 446
                        && id != 447 && id != 1988 && id != 1989 && id != 4122 && id != 1984 && id != 1985;
            }
            if (affects) {
                affectsRendering = true;
                break;
            }
        }
        if (affectsRendering) {
            useVector = true;
        }
        boolean alpha;
        byte[] rawData;
        int format;
        // Shape types other than 75, -2 and 201 are always drawn. The format comes from the image
        // kind of a sole image-holding member, and is 6 otherwise.
        if (shape.getShapeType() != 75 && shape.getShapeType() != -2 && shape.getShapeType() != 201) {
            useVector = true;
            final ShapeCollection<Frame> members = new ShapeCollection<Frame>(shape, 18, true);
            Frame memberAt;
            if (members.getCount() == 1 && (memberAt = members.get(0)).hasImage() && memberAt.getImageData() != null) {
                format = memberAt.getImageData().kind.getCode();
            }
            else {
                format = 6;
            }
            alpha = true;
            rawData = null;
        }
        else {
            // Valid embedded bytes are used in place, so rawData stays null and the bytes are read
            // from the shape later.
            if (ImageBytes.isValid(shape.getImageData().getBytes())) {
                format = ImageFormats.detect(shape.getImageData().getBytes());
                rawData = null;
                alpha = true;
            }
            else if (StringValidator.hasText(shape.getImageData().getLink())) {
                rawData = shape.getImageData().getLinkedBytes();
                if (ImageBytes.isValid(rawData)) {
                    format = ImageFormats.detect(rawData);
                    alpha = true;
                }
                else {
                    rawData = ImageTypes.placeholder();
                    format = ImageFormats.detect(rawData);
                    alpha = false;
                }
            }
            else {
                // With no bytes and no link, the shape can only be drawn.
                useVector = true;
                format = 6;
                rawData = null;
                alpha = true;
            }
            // Passing bytes through is still dropped when the format needs conversion, or when
            // resampling is requested and the stored pixel size differs from the size computed
            // from the bounds, scale and resolution.
            if (!useVector) {
                if (ImageTypes.needsConversion(format)) {
                    useVector = true;
                    format = 6;
                }
                else if (options.resampleImages) {
                    final ImageInfo imageFormatInfo = ImageTypes.readInfo((rawData != null) ? rawData : shape.getImageData().getBytes(), format);
                    final long boundsTwips = ((Rectangle) vectorBitmap.size).toSize();
                    final float imageScale = options.scale;
                    final double dpi = options.resolution;
                    final long pixelSize = CommonUtils.scaleSize(boundsTwips, imageScale, dpi, dpi);
                    if (imageFormatInfo.getPixelSize() != pixelSize) {
                        useVector = true;
                    }
                }
            }
            if (!useVector && rawData == null) {
                shape.getImageData().getBytes();
            }
        }
        int outputFormat = 6;
        // Any format outside 2, 3, 5, 6 and 7 is replaced by the placeholder image, in both the
        // pass-through and drawing cases.
        final boolean supported = format == 2 || format == 3 || format == 5 || format == 6 || format == 7;
        if (!supported) {
            rawData = ImageTypes.placeholder();
            format = ImageFormats.detect(rawData);
            alpha = false;
        }
        CachedImage data;
        String xml;
        if (!useVector) {
            if (rawData == null && shape.getImageData() != null) {
                rawData = shape.getImageData().getBytes();
            }
            // Pass-through: the raw bytes go straight to the codec in their detected format.
            xml = renderer.encode(rawData, rawData.length, format, alpha);
            data = new CachedImage(xml, format);
        }
        else {
            Frame shapeForVector;
            // When bytes were loaded from a link or replaced by the placeholder, they are set on a
            // copy under 4102, and the bitmap is rebuilt so the drawing uses them.
            if (rawData != null) {
                shapeForVector = shape.copy(false);
                shapeForVector.properties.set(4102, rawData);
                vectorBitmap = new ShapeBitmap(shapeForVector);
            }
            else {
                shapeForVector = shape;
            }
            if (ImageTypes.needsConversion(format)) {
                format = 6;
            }
            // Format 5 with attribute 263 present is written as format 6 with a warning. Every
            // other format is kept as the output format.
            if (format == 5 && shapeForVector.getImageData() != null && shapeForVector.getImageData().attributes.get(263) != null) {
                final WarningCallback section = shape.getDocument().warningCallback;
                if (section != null) {
                    WarningHelper.warn(section, 65536, 8, "JPEG images with transparent areas are not supported. The image is converted to PNG.");
                }
            }
            else {
                outputFormat = format;
            }
            xml = encodeImage(vectorBitmap, outputFormat, alpha, options, renderer);
            data = new CachedImage(xml, outputFormat);
        }
        // Both pass-through and drawn results are cached under the non-group key.
        if (shapeKey != null) {
            cache.put(shapeKey, data);
        }
        return new FontEmbedWriter(data.data, data.format, bounds, pt);
    }
    
    /**
     * Dispatches on shape type: -1 goes to the image-group path, and everything else is treated as
     * a Frame.
     */
    public FontEmbedWriter renderShape(final DrawingShape shape, final ImageOptions options) {
        try {
            if (shape.getShapeType() == -1) {
                return this.renderImageShape((ShapeGroup) shape, options);
            }
            return this.renderVectorShape((Frame) shape, options);
        }
        catch (final InvalidShapeException ae) {
            final WarningCallback section = shape.getDocument().warningCallback;
            if (section != null) {
                WarningHelper.warn(section, 1, 8, "Shape has invalid size or other parameters and cannot be rendered.");
            }
            return null;
        }
    }
    
    /**
     * The codec is given this.source as the OutputPackage, so this needs the OutputPackage
     * constructor.
     */
    public Codec createRenderer(final DrawingShape shape, final boolean embedded) {
        if (embedded) {
            return new EmbeddingCodec(shape, (OutputPackage) this.source);
        }
        return new LinkingCodec(shape, (OutputPackage) this.source);
    }
    
    // Properties that are left out of the image cache key.
    public static boolean isIgnoredProperty(final int id) {
        // Ranges are inclusive. For example, 100 and 4143 are ignored and 4147 is not. The same
        // test also keeps a property from forcing drawn output.
        return (id >= 64 && id <= 127) || id == 128 || id == 267 || id == 319 || id == 509 || id == 827 || id == 828 || id == 829 || id == 830 || id == 772 || (id >= 896 && id <= 914) || (id >= 919 && id <= 922) || (id >= 937 && id <= 945) || (id >= 949 && id <= 959) || id == 4157 || id == 897 || id == 4097 || id == 4098 || id == 4099 || id == 4103 || id == 4112 || id == 4113 || id == 4114 || id == 4115 || id == 4116 || id == 4117 || id == 4118 || id == 4119 || id == 4120 || id == 4124 || id == 4129 || id == 4130 || id == 4131 || id == 4132 || id == 4154 || id == 4155 || (id >= 4140 && id <= 4146);
    }
    
    /**
     * Writes one column element. Its relative width is the column width plus half the gaps on
     * either side, and those halves also become its start and end indents. For example, three
     * columns of width 100 with spacing 20 give the middle one "120*" with indents of 10.
     */
    public void writeColumnStyle(final ColumnInfo col, final int index) {
        int n = 0;
        // The first column has no gap before it. Its start half comes from the previous column's
        // spacing, and integer division drops odd units, so 15 gives 7.
        if (index > 0) {
            n = ((ColumnSettings) this.cache).columns.get(index - 1).spacing / 2;
        }
        int n2 = 0;
        // The last column has no gap after it.
        if (index < ((ColumnSettings) this.cache).columns.size() - 1) {
            n2 = col.spacing / 2;
        }
        final XmlWriter writer = ((StyleWriter) this.source).writer;
        // A zero indent becomes null through formatLength. The element is closed only when
        // writeElement reports that it was opened.
        if (writer.writeElement("style:column", "style:rel-width", Messages.format("{0}*", col.width + n + n2), "fo:start-indent", this.formatLength(n), "fo:end-indent", this.formatLength(n2))) {
            writer.endElement(false);
        }
    }
    
    /**
     * Returns null for zero, and otherwise the writer's length string. This needs the StyleWriter
     * constructor.
     */
    public String formatLength(final int length) {
        if (length != 0) {
            return ((StyleWriter) this.source).toLength(length);
        }
        return null;
    }
    
    /**
     * Merges the target font with each source that has the same family name and style flags into
     * one font holding the union of their glyphs. The merged font is stored in this.source at the
     * target and every matched index, not in the fonts parameter.
     */
    public void mergeFontTables(final FontMetrics[] fonts, final int target, final int... sources) {
        final ArrayList<Integer> mergeGroup = new ArrayList<Integer>();
        mergeGroup.add(target);
        // Each source is compared with the target, not with the previous match. A null target
        // matches nothing.
        for (final int source : sources) {
            final FontMetrics a = fonts[target];
            final FontMetrics b = fonts[source];
            final boolean compatible = a != null && b != null && StringValidator.isSameName(a.familyName, b.familyName) && a.styleFlags == b.styleFlags;
            if (compatible) {
                mergeGroup.add(source);
            }
        }
        // With no compatible source, nothing changes.
        if (mergeGroup.size() <= 1) {
            return;
        }
        final ArrayList<FontMetrics> fontList = new ArrayList<FontMetrics>();
        for (final int idx : mergeGroup) {
            fontList.add(fonts[idx]);
        }
        FontMetrics merged;
        try {
            if (fontList.size() == 0) {
                merged = null;
            }
            else if (fontList.size() == 1) {
                merged = fontList.get(0);
            }
            else {
                // The first font in the group supplies the header version, glyph count, head table
                // and every table other than glyf, loca and head.
                final TableCollector assembler = new TableCollector();
                final InputSource firstSource = fontList.get(0).source.openStream();
                int totalGlyphs;
                HeadTable headTable;
                try {
                    final BspNode refReader = new BspNode(firstSource, 1);
                    refReader.readFontHeader();
                    assembler.version = ((SfntHeader) refReader.header).version;
                    refReader.seekTable("maxp");
                    final DataReader maxp = (DataReader) refReader.source;
                    // maxp begins with a 32-bit version followed by the glyph count.
                    final int maxpVersion = maxp.readInt();
                    final short numGlyphs = maxp.readShort();
                    // Version 0x5000 (0.5) ends after numGlyphs. Version 0x10000 (1.0) has
                    // thirteen more 16-bit fields, which are read and discarded. Any other version
                    // stops the merge.
                    if (maxpVersion != 20480) {
                        if (maxpVersion != 65536) {
                            throw new UnsupportedOperationException("Unsupported maximum profile version.");
                        }
                        maxp.readShort();
                        maxp.readShort();
                        maxp.readShort();
                        maxp.readShort();
                        maxp.readShort();
                        maxp.readShort();
                        maxp.readShort();
                        maxp.readShort();
                        maxp.readShort();
                        maxp.readShort();
                        maxp.readShort();
                        maxp.readShort();
                        maxp.readShort();
                    }
                    // The count is an unsigned 16-bit value, so a stored 40000 that reads back as
                    // -25536 is restored to 40000.
                    totalGlyphs = (numGlyphs & 0xFFFF);
                    refReader.seekTable("head");
                    headTable = HeadTable.read((DataReader) refReader.source);
                    final ArrayList<TableRecord> refTables = new ArrayList<TableRecord>(((OrderedMap<String, TableRecord>) refReader.tables).values());
                    for (final TableRecord entry : refTables) {
                        if (!"glyf".equals(entry.tag) && !"loca".equals(entry.tag) && !"head".equals(entry.tag)) {
                            final String tag = entry.tag;
                            final byte[] data = refReader.readTableBytes(tag);
                            assembler.tables.put(tag, data);
                        }
                    }
                }
                finally {
                    if (firstSource != null) {
                        firstSource.close();
                    }
                }
                // Glyph ids with outline data from every font in the group. A later font replaces
                // an earlier font's bytes at the same id.
                final IndexedMap<Object> usedGlyphs = new IndexedMap<>(totalGlyphs);
                for (final FontMetrics metrics : fontList) {
                    final InputSource src = metrics.source.openStream();
                    try {
                        final BspNode fontReader = new BspNode(src, 1);
                        fontReader.readFontHeader();
                        final GlyphSet glyphSet = TtfFontSubsetter.createGlyphSet(fontReader);
                        for (int g = 0; g < glyphSet.getCount(); ++g) {
                            // Glyphs of zero length are not recorded, so another font's outline
                            // can fill that id.
                            if (glyphSet.getLength(g) > 0) {
                                usedGlyphs.put(g, glyphSet.getBytes(g));
                            }
                        }
                    }
                    finally {
                        if (src != null) {
                            src.close();
                        }
                    }
                }
                // Rebuilds glyf and loca for ids 0 up to the reference glyph count, with an empty
                // entry for any id that no font supplied. Glyphs above that count are left out.
                final GlyfWriter glyfWriter = new GlyfWriter(4);
                for (int glyphId = 0; glyphId < totalGlyphs; ++glyphId) {
                    if (!usedGlyphs.containsKey(glyphId)) {
                        glyfWriter.addGlyph(new byte[0]);
                    }
                    else {
                        glyfWriter.addGlyph((byte[]) usedGlyphs.get(glyphId));
                    }
                }
                glyfWriter.finish();
                ((LocaTable) glyfWriter.locaTable).compact();
                glyfWriter.flush();
                // indexToLocFormat is 0 when the compacted loca uses short offsets and 1 for long
                // offsets, so head matches the loca written.
                headTable.indexToLocFormat = (short) (!((LocaTable) glyfWriter.locaTable).shortOffsets ? 1 : 0);
                final byte[] headData = headTable.toBytes();
                assembler.tables.put("head", headData);
                final byte[] glyfData = ((ByteSink) glyfWriter.glyfStream).toByteArray();
                assembler.tables.put("glyf", glyfData);
                final byte[] locaOut = ((ByteSink) glyfWriter.locaStream).toByteArray();
                assembler.tables.put("loca", locaOut);
                glyfWriter.close();
                // The assembled tables are serialized and parsed again to give the merged
                // FontMetrics.
                final TtfFontSubsetter factory = new TtfFontSubsetter();
                final byte[] fontData = assembler.toBytes();
                merged = factory.loadFontFile(new ByteArraySource(fontData), null);
            }
        }
        catch (final Exception ex) {
            throw new RuntimeException(ex);
        }
        ((FontMetrics[]) this.source)[target] = merged;
        // Every font in the group, including the target, now shares the merged font.
        for (final int j : mergeGroup) {
            ((FontMetrics[]) this.source)[j] = merged;
        }
    }
    
    /**
     * Adds to the node list every laid-out top-level child of section, except simple anchors,
     * whose bounds meet matchRegion within section's content column. Returns true when something
     * was collected, or when stopNode came first but its bottom lies below the region's top.
     */
    public boolean collectSections(
            final LayoutNode section,
            final WrapRegion matchRegion,
            final LayoutNode stopNode) {
        // The content column extends without a practical bottom limit. It is shifted into document
        // coordinates when source is a document node.
        final Range inflated = this.inflateRegion(section, new Range(section.getContentLeft(), section.getContentTop(), section.getContentWidth(), 1073741823));
        // Intersecting may yield several pieces or none. With none, nothing can be collected, but
        // stopNode can still be detected.
        final WrapRegion[] lowerRegion = Regions.intersect(matchRegion, new WrapRegion(inflated));
        // 1 once a node was collected, -1 when stopNode was reached before that, 0 otherwise
        int found = 0;
        LayoutNode node = section.firstChild;
        while (node != null) {
            // Only top-level, laid-out children that are not simple anchors are considered, both
            // for collecting and for detecting stopNode.
            if (NodeUtils.getFloatDepth(node) == 0 && node.hasLayout() && !isSimpleAnchor(node)) {
                final Range bounds = this.boundsOf(node, section);
                if (lowerRegion != null) {
                    for (final WrapRegion lowerInflated : lowerRegion) {
                        if (lowerInflated.intersects(bounds)) {
                            ListUtils.addUnique((ArrayList) this.cache, node);
                            // A -1 set by reaching stopNode first is never raised again, but later
                            // nodes are still added to the list.
                            if (found >= 0) {
                                found = 1;
                            }
                            break;
                        }
                    }
                }
                // Reaching stopNode after something was collected leaves found at 1.
                if (node == stopNode && found <= 0) {
                    found = -1;
                }
            }
            node = node.nextNode();
        }
        // boundsOf is evaluated for stopNode only when found is negative, which requires that
        // stopNode was reached.
        return (found < 0 && this.boundsOf(stopNode, section).getBottom() > matchRegion.bounds.y ? 1 : found) > 0;
    }
    
    /**
     * Visits cells in order up to and including the one containing stopNode, or all cells when stopNode is
     * null, skipping collapsed and unpositioned ones. The |= keeps collecting from later cells
     * after a hit.
     */
    public boolean hasSectionAt(final WrapRegion matchRegion, final LayoutNode stopNode) {
        boolean found = false;
        if (this.isDocumentNode()) {
            final DocumentNode doc = (DocumentNode) this.source;
            // The cell holding stopNode ends the walk. It is null when stopNode is null, so every
            // cell is visited.
            final ListContainer finalCell = (ListContainer) ((stopNode != null) ? stopNode.getAncestor(2) : null);
            ListContainer nextCell = (ListContainer) doc.firstChild;
            while (nextCell != null) {
                // Collapsed cells and cells whose left or top is still unset are skipped, as are
                // cells that do not meet the region.
                if (!nextCell.isCollapsed() && nextCell.left != Integer.MIN_VALUE && nextCell.top != Integer.MIN_VALUE && matchRegion.intersects(new Range(nextCell.getPosition(), nextCell.getSize()))) {
                    found |= this.collectSections(nextCell, matchRegion, stopNode);
                }
                // The final cell is processed before the walk stops.
                if (nextCell == finalCell) {
                    nextCell = null;
                }
                else {
                    nextCell = (ListContainer) nextCell.nextNode();
                }
            }
        }
        else {
            // Any other source is searched as a single section.
            found |= this.collectSections((LayoutNode) this.source, matchRegion, stopNode);
        }
        return found;
    }
    
    /**
     * Needs readProperties to have filled ColumnSettings in cache and a StyleWriter in source.
     * busy stays set while writing and is left true if writing throws.
     */
    public void writeColumns() {
        this.busy = true;
        final XmlWriter writer = ((StyleWriter) this.source).writer;
        final ColumnList columns = ((ColumnSettings) this.cache).columns;
        writer.startElement("style:columns");
        writer.writeAttribute("fo:column-count", Integer.toString(((ColumnSettings) this.cache).columnCount));
        // The overall gap is written when no per-column list exists or when an explicit gap was
        // requested.
        if (columns == null || columns.size() == 0 || ((ColumnSettings) this.cache).explicitGap) {
            writer.writeAttribute("fo:column-gap", ((ColumnSettings) this.cache).gap);
        }
        if (((ColumnSettings) this.cache).hasSeparator) {
            XmlHelpers.writeEmptyElement(writer, "style:column-sep", null, false);
        }
        if (columns != null) {
            for (int i = 0; i < ((ColumnSettings) this.cache).columns.size(); ++i) {
                this.writeColumnStyle(((ColumnSettings) this.cache).columns.get(i), i);
            }
        }
        // Closes the columns element opened above.
        writer.endElement(false);
        this.busy = false;
    }
    
    public boolean isSpecialRow() {
        // A type-16 source with a header-row table format.
        return ((LayoutNode) this.source).getType() == 16 && ((TableFormat) ((TableNode) this.source).data).isHeaderRow();
    }
    
    /**
     * For a document-node source, adds the owner's position to the range. Otherwise the range is
     * returned unchanged.
     */
    public Range inflateRegion(final LayoutNode owner, final Range local) {
        if (this.isDocumentNode()) {
            final long offset = owner.getPosition();
            // The position packs x in the low 32 bits and y in the high 32. For example, x 100 and
            // y 200 move a range at (10,20) to (110,220).
            return new Range(local.x + (int) offset, local.y + (int) (offset >> 32), local.width, local.height);
        }
        return local;
    }
    
    /**
     * Parses all four slots, then fills the result slots. Slot 0 is merged with any of 1 to 3 that
     * match it, and slots 1 and 2 are each merged with slot 3. Every font set is marked finalized.
     */
    public void loadFonts() {
        // busy is never cleared here, so later calls do nothing until reset.
        if (this.busy) {
            return;
        }
        this.busy = true;
        // A slot with no data or unparseable data stays null.
        final FontMetrics[] parsed = { null, null, null, null };
        parsed[0] = parseFontData(this.readFontData(0));
        parsed[1] = parseFontData(this.readFontData(1));
        parsed[2] = parseFontData(this.readFontData(2));
        parsed[3] = parseFontData(this.readFontData(3));
        // When slots 0 and 2 match, both get the merged font, and slot 2's own check below then
        // finds it filled and skips it.
        if (parsed[0] != null) {
            ((FontMetrics[]) this.source)[0] = parsed[0];
            this.mergeFontTables(parsed, 0, 1, 2, 3);
        }
        // Runs only if an earlier merge did not already fill this slot.
        if (((FontMetrics[]) this.source)[1] == null && parsed[1] != null) {
            ((FontMetrics[]) this.source)[1] = parsed[1];
            this.mergeFontTables(parsed, 1, 3);
        }
        if (((FontMetrics[]) this.source)[2] == null && parsed[2] != null) {
            ((FontMetrics[]) this.source)[2] = parsed[2];
            this.mergeFontTables(parsed, 2, 3);
        }
        if (((FontMetrics[]) this.source)[3] == null && parsed[3] != null) {
            ((FontMetrics[]) this.source)[3] = parsed[3];
        }
        // Marks every filled slot, whether it was merged or not.
        for (final FontMetrics metric : (FontMetrics[]) this.source) {
            if (metric != null) {
                metric.finalized = true;
            }
        }
    }
    
    /**
     * Moves floating shapes whose placement no longer matches this section. It returns true when
     * shapes from another root were found, or when a moved shape reported a change. Type-16
     * sections and documents without floats are left alone.
     */
    public boolean splitSection(final BlockContainer section) {
        if (section.getType() == 16) {
            return false;
        }
        final ListContainer owner = (ListContainer) section;
        final DocumentNode doc = (DocumentNode) owner.getAncestor(1);
        // Requires the section to be a ListContainer inside a document ancestor.
        if (doc.getFloats(false) == null) {
            return false;
        }
        boolean relocated = false;
        FloatingShape firstCandidate = null;
        FloatingShape lastCandidate = null;
        // Hidden and suppressed floats are ignored.
        for (final FloatingShape part : doc.getFloats(true)) {
            if (part.isHidden() || part.suppressed) {
                continue;
            }
            // A float rooted in another tree becomes a candidate. Only the first and last
            // candidates are kept, and an inline anchor's parent is flagged for relayout.
            if (doc != part.node.getRoot()) {
                if (firstCandidate == null) {
                    firstCandidate = part;
                }
                if (part.context instanceof InlineAnchor) {
                    final InlineAnchor pgc = (InlineAnchor) part.context;
                    ((ChainableWidget) pgc.getParent()).needsRelayout = true;
                }
                lastCandidate = part;
            }
            else {
                boolean relocationNeeded = false;
                // An anchored, non-inline float needs moving when its own cell is found by walking
                // forward from its anchor.
                if (!part.isInline() && part.anchor != null) {
                    final ListContainer startCell = (ListContainer) part.node.getAncestor(2);
                    LayoutNode probe = part.anchor;
                    if (startCell != null) {
                        // The walk advances before comparing, so the anchor itself is never
                        // treated as the start cell.
                        while (probe != null) {
                            probe = (ListContainer) probe.next;
                            if (probe == startCell) {
                                relocationNeeded = true;
                                break;
                            }
                        }
                    }
                }
                // The moved float loses its anchor. Only floats reporting a change count as
                // relocated.
                if (relocationNeeded) {
                    relocateNode(owner, part);
                    part.anchor = null;
                    if (part.hasChanged()) {
                        relocated = true;
                    }
                }
            }
        }
        // Only the last candidate is moved, and the pending float updates are applied for the
        // first candidate's context.
        final boolean splitNeeded = firstCandidate != null;
        if (splitNeeded) {
            relocateNode(owner, lastCandidate);
            this.applyPending(firstCandidate.context);
        }
        return splitNeeded || relocated;
    }
    
    /**
     * Chooses a target: the anchor when it shares the owner's parent, the owner's parent when the
     * anchor is elsewhere, and the owner when there is no anchor. The float is then attached
     * there.
     */
    public static void relocateNode(final ListContainer owner, final FloatingShape part) {
        final LayoutNode anchor = part.anchor;
        LayoutNode target;
        if (anchor != null) {
            if (anchor.getParent() == owner.getParent()) {
                target = part.anchor;
            }
            else {
                target = (DocumentNode) owner.getParent();
            }
        }
        else {
            target = owner;
        }
        part.getAnchorKind();
        // A float outside any type-16 ancestor is added to the target as a floating item.
        final TableNode table = (TableNode) part.node.getAncestor(16);
        if (table == null) {
            target.addFloating(part);
            return;
        }
        // Otherwise the enclosing table moves under the owner, and the float's block is adopted
        // and appended to the target.
        owner.appendChild(table);
        final Block block = part.getBlock();
        target.adopt(block.data);
        target.appendChild(block);
    }
    
    /**
     * True for an empty type-32 line. Also true for a line whose container meets all the checks
     * below and whose blocks up to the container's tail are all text with no negative spacing of
     * rule 2.
     */
    public static boolean isSimpleAnchor(final LayoutNode node) {
        final int type = node.getType();
        boolean simple = false;
        // Any other node type is never a simple anchor.
        if (type != 32) {
            return false;
        }
        final ChainableWidget line = (ChainableWidget) node;
        if (line.isEmptyLine()) {
            return true;
        }
        // Only lines inside a type-2 container can qualify beyond being empty.
        if (line.getParent().getType() == 2) {
            final ListContainer container = (ListContainer) line.getParent();
            // The container's grid must not have exactly one column, its height must be automatic,
            // and the line must start with an element of kind 21858.
            if (((CellFormat) container.data).grid.columns.length != 1 && container.isAutoHeight()
                    && line.getFirstElement(true, true).getKind() == 21858) {
                line.refresh();
                Block block = (Block) container.firstChild;
                boolean blocked = false;
                // The tail block is not examined. A container whose first child is its tail counts
                // as simple.
                while (block != (Block) container.getTail()) {
                    if (!NodeUtils.isTextBlock(block)) {
                        blocked = true;
                        break;
                    }
                    final Spacing spacing = block.getLayoutInfo().spacing;
                    if (spacing.rule == 2 && spacing.value < 0) {
                        blocked = true;
                        break;
                    }
                    // Skips to the node after the block's last laid-out node. The walk stops on
                    // null or on leaving the container.
                    block = (Block) block.getLayoutInfo().lastNode.nextNode();
                    if (block == null || block.getParent() != container) {
                        break;
                    }
                }
                if (!blocked) {
                    simple = true;
                }
                return simple;
            }
        }
        return simple;
    }
    
    /**
     * Invalidates every collected node and empties the list, returning how many were invalidated.
     * With exclude given, a node is kept valid when exclude lies after its own cell.
     */
    public int clearChildren(final ListContainer exclude) {
        boolean skipThis = false;
        int cleared = 0;
        // Requires a constructor that puts a node list in cache.
        for (int i = 0; i < ((ArrayList) this.cache).size(); ++i) {
            final LayoutNode child = (LayoutNode) ((ArrayList) this.cache).get(i);
            skipThis = false;
            // Walks forward from the node's cell. The cell itself is passed over, so a node inside
            // exclude is still invalidated, and so is a node with no cell.
            if (exclude != null) {
                final ListContainer cell = (ListContainer) child.getAncestor(2);
                ListContainer probe = cell;
                while (probe != null) {
                    probe = (ListContainer) probe.nextNode();
                    if (probe == exclude) {
                        break;
                    }
                }
                if (probe == exclude) {
                    skipThis = true;
                }
            }
            if (!skipThis) {
                child.invalidate(3);
                ++cleared;
            }
        }
        ((ArrayList) this.cache).clear();
        return cleared;
    }
    
    /**
     * Returns the index from which findRuns considers floats.
     */
    public int firstMatchIndex() {
        // Suppressed means busy or compatibility mode, and in that case every float is considered.
        if (this.isSuppressed()) {
            return 0;
        }
        for (int i = 0; i < this.getSections().getCount(); ++i) {
            if (this.isSectionEligible(this.getSections().get(i))) {
                return i;
            }
        }
        // No eligible float gives the list size, so findRuns checks none.
        return this.getSections().getCount();
    }
    
    /**
     * Reads a font slot, preferring group 1 bytes as stored. It falls back to group 0 bytes, which
     * are inflated first. Needs the kind-9 constructor.
     */
    public byte[] readFontData(final int slot) {
        final FontEntry preferred = this.getFontEntry(1, slot);
        if (preferred != null) {
            final byte[] data = preferred.data;
            if (data != null) {
                return data;
            }
        }
        final FontEntry entry = this.getFontEntry(0, slot);
        if (entry != null) {
            final byte[] data2 = entry.data;
            if (data2 != null) {
                try {
                    // Inflation failure yields null, like a missing entry.
                    return Compression.inflate(data2);
                }
                catch (final Exception ex) {
                    // unreadable data is treated as missing
                }
            }
        }
        return null;
    }
    
    /**
     * Load failures return null instead of throwing, so a bad slot stays empty.
     */
    public static FontMetrics parseFontData(final byte[] data) {
        if (data == null) {
            return null;
        }
        try {
            return new TtfFontSubsetter().loadFontFile(new ByteArraySource(data), null);
        }
        catch (final Exception e) {
            return null;
        }
    }
    
    /**
     * Returns the owner's content column at the anchor's vertical offset, optionally in document
     * coordinates. For a type-8 node with an inset, the top moves up by the inset and the height
     * grows by it.
     */
    public Range boundsOf(final LayoutNode anchor, final LayoutNode owner) {
        final int type = anchor.getType();
        int dh;
        // Type 32 uses its line offset, and other types use their plain offset.
        if (type != 8) {
            if (type == 32) {
                dh = NodeUtils.getLineOffset((ChainableWidget) anchor);
            }
            else {
                dh = anchor.getOffset();
            }
        }
        else {
            final PositionedNode positioned = (PositionedNode) anchor;
            if (positioned.hasInset()) {
                dh = anchor.getOffset() - ((Insets) ((PositionData) positioned.data).value).getTop();
            }
            else {
                dh = anchor.getOffset();
            }
        }
        // delta is nonzero only when dh differs from the offset. For example, a type-8 node at
        // offset 500 with inset top 40 gives dh 460, delta 40, and a range starting at 460 that is
        // extent+40 tall.
        final int delta = anchor.getOffset() - dh;
        return this.inflateRegion(owner, new Range(owner.getContentLeft(), owner.getContentTop() + dh, owner.getContentWidth(), anchor.getExtent() + delta));
    }
    
    /**
     * Number of nodes collected by collectSections.
     */
    public int size2() {
        return ((ArrayList) this.cache).size();
    }
    
    /**
     * Lays out a line and the lines chained to it, moving it down around floats when busy is set,
     * and returns the last line of the chain. Returns null when the line ends up not laid out.
     * Locked lines are returned as they are.
     */
    public ChainableWidget layoutLine(final ChainableWidget startLine) {
        if (startLine.locked) {
            return startLine;
        }
        // Keeps the previous bottom so that a change can be detected after layout. It stays unset
        // when top or spacing was unset.
        int fixedLeft = Integer.MIN_VALUE;
        if (startLine.top != Integer.MIN_VALUE && startLine.spacing != Integer.MIN_VALUE) {
            fixedLeft = startLine.getLineBottom();
        }
        // The chain's last element before layout, compared afterwards.
        final ElementNode owner = (ElementNode) startLine.getLastInChain().endChild;
        if (this.busy) {
            // A LineLayouter is created once and reused, replacing whatever cache held before.
            if ((LineLayouter) this.cache == null) {
                this.cache = new LineLayouter(2);
            }
            final LineLayouter layout = (LineLayouter) this.cache;
            layout.line = startLine;
            // Layout context comes from the table for lines in a cell, and from the document
            // otherwise.
            layout.context = startLine.isInCell()
                    ? ((TableNode) layout.line.getParent()).getLayoutContext(false)
                    : ((DocumentNode) layout.line.getAncestor(1)).getLayoutContext(false);
            final ChainableWidget current = layout.line;
            current.shifted = false;
            current.wrapped = false;
            // Clears earlier shift and wrap marks before laying out again.
            layout.formatter.layout(current, Integer.MIN_VALUE);
            if (layout.line.isLaidOut()) {
                final ChainableWidget placedLine = layout.line;
                // Records the top before any float adjustment.
                placedLine.originalTop = placedLine.top;
                if (!isSimpleAnchor(startLine)) {
                    // Lines in a cell use a zero float hint. Others use their parent's packed
                    // position.
                    final long floatHintData = layout.line.isInCell() ? 0L : layout.line.getParent().getPosition();
                    final Range inflated = layout.getAvailableArea(floatHintData);
                    if (inflated.width > 0) {
                        final ChainableWidget line = layout.line;
                        int baseLine = line.top;
                        int step = line.spacing;
                        // A zero or negative spacing is treated as 1 so the grid arithmetic below
                        // works.
                        if (step <= 0) {
                            step = 1;
                        }
                        final boolean multiColumn = startLine.ignoresGrid();
                        // Lines that ignore the grid move in steps of 1, and others move in whole
                        // line-spacing steps.
                        final int snapSize = multiColumn ? 1 : step;
                        // An initial probe at the current top. Without room there, the line keeps
                        // its first layout.
                        final RunSet baseRuns = layout.findRuns(baseLine, snapSize, snapSize - 1, floatHintData, inflated);
                        if (LineLayouter.hasRoom(baseRuns, inflated.width)) {
                            final boolean baseEmpty = baseRuns.runs.size() == 0;
                            // When adjustTop reports a correction, the search starts at the next
                            // free top.
                            final boolean correctY = layout.adjustTop(layout.line, floatHintData, inflated);
                            if (correctY) {
                                baseLine = baseRuns.nextTop;
                            }
                            boolean correctYUsed = false;
                            // Each outer pass tries one baseline until the line is placed or the
                            // baseline passes the very large bound.
                            do {
                                int minScore = snapSize;
                                int finalScore = 0;
                                boolean placed = false;
                                RunSet bestRuns;
                                // Inner loop: raises the required score until the fitted score no
                                // longer exceeds it, or the run limit reaches it.
                                do {
                                    bestRuns = layout.findRuns(baseLine, minScore, finalScore, floatHintData, inflated);
                                    // When correcting the top, a blocked position moves the
                                    // baseline down without fitting.
                                    if (correctY && bestRuns.isBlocked()) {
                                        baseLine = bestRuns.nextTop;
                                    }
                                    else {
                                        // The runs fit only when they have room and either split
                                        // into several runs, span the line, or compatibility mode
                                        // is on.
                                        final boolean fits = LineLayouter.hasRoom(bestRuns, inflated.width)
                                                && (bestRuns.runs.size() > 1 || bestRuns.spansAll || layout.line.getLayoutOptions().isCompatMode());
                                        final int score = layout.fitLine(bestRuns, layout.line, fits);
                                        // A higher score raises the requirement and retries.
                                        // Grid-ignoring lines accept the first score.
                                        if (score > minScore && !multiColumn) {
                                            bestRuns.runs.size();
                                            minScore = score;
                                            placed = false;
                                        }
                                        else {
                                            // Placement needs a non-negative score within the run
                                            // limit, unless the line ignores the grid.
                                            placed = score >= 0 && (score <= bestRuns.limit || multiColumn);
                                            if (placed) {
                                                layout.placeLine(layout.line, baseLine + score);
                                            }
                                            else {
                                                // A failed fit clears the indent. The failing
                                                // baseline is recorded as originalTop: in
                                                // compatibility mode only the first time, otherwise
                                                // whenever runs exist.
                                                layout.line.setIndent(0);
                                                if (layout.line.getLayoutOptions().isCompatMode() ? !correctYUsed : bestRuns.runs.size() > 0) {
                                                    layout.line.originalTop = baseLine;
                                                    correctYUsed = true;
                                                }
                                            }
                                        }
                                        // Clears the pushed mark on every line of the chain after
                                        // a failed attempt.
                                        if (!placed) {
                                            ChainableWidget span = layout.line;
                                            final ChainableWidget last = span.getLastInChain();
                                            for (; span != last; span = (ChainableWidget) span.next) {
                                                span.setPushed(false);
                                            }
                                            last.setPushed(false);
                                        }
                                        finalScore = bestRuns.limit;
                                    }
                                } while (finalScore < minScore && !placed);
                                if (placed) {
                                    break;
                                }
                                final ChainableWidget pending = layout.line;
                                pending.wrapped = true;
                                final boolean anchored = !bestRuns.spansAll && pending.getLayoutOptions().isCompatMode();
                                // With several runs and no compatibility anchoring, the baseline
                                // moves to the first grid step at or below the next free top. For
                                // example, step 240, baseline 1000 and nextTop 1300 give 1480.
                                if (bestRuns.runs.size() > 1 && !anchored) {
                                    // move down to the next grid step below the obstacle
                                    final int pixelMove = bestRuns.nextTop - baseLine;
                                    int pixelMult = pixelMove / step;
                                    if (pixelMove % step != 0) {
                                        pixelMult++;
                                    }
                                    baseLine = pixelMult * step + baseLine;
                                }
                                else {
                                    baseLine = bestRuns.nextTop;
                                }
                            } while (baseLine < 1073741823);
                            // Running past the bound marks the line as pushed.
                            if (baseLine >= 1073741823) {
                                layout.line.setPushed(true);
                            }
                            // A grid-ignoring line that started with no runs and begins with a
                            // kind-21858 element gets spacing 1, outside compatibility mode.
                            if (multiColumn && baseEmpty && !startLine.getLayoutOptions().isCompatMode() && startLine.getFirstElement(true, true).getKind() == 21858) {
                                startLine.spacing = 1;
                            }
                        }
                    }
                }
            }
        }
        else {
            // Without busy, a FontEmbedWriter kept in source does the layout and is created on
            // first use.
            if ((FontEmbedWriter) this.source == null) {
                this.source = new FontEmbedWriter(0, null);
            }
            ((FontEmbedWriter) this.source).layout(startLine, Integer.MIN_VALUE);
        }
        // Checked on startLine after both paths.
        if (!startLine.isLaidOut()) {
            return null;
        }
        final ChainableWidget result = startLine.getLastInChain();
        // When the bottom moved or the chain now ends at a different element, the node after the
        // chain is invalidated so it lays out again.
        if (startLine.getLineBottom() != fixedLeft || owner != (ElementNode) result.endChild) {
            final LayoutNode cell = ((BlockContainer) result.getParent()).getNodeAfter(result);
            if (cell != null && cell.hasLayout()) {
                cell.invalidate(3);
            }
        }
        return result;
    }
    
    /**
     * Builds new ColumnSettings from section properties and stores them in cache. Each recognised
     * non-null property counts once, along with the default gap when none was given and the
     * balance flag.
     */
    public ColumnSettings readProperties(final SectionProperties properties) {
        this.cache = new ColumnSettings();
        ((ColumnSettings) this.cache).explicitGap = false;
        for (int i = 0; i < properties.getCount(); ++i) {
            final int pid = properties.getKey(i);
            final Object value = properties.getValue(i);
            // Null values are skipped and not counted.
            if (value != null) {
                ++((ColumnSettings) this.cache).propertyCount;
                switch (pid) {
                    case 2020:
                    case 2070:
                    case 2080:
                    case 2090:
                    case 2100:
                    case 2170:
                    case 2190:
                    case 2220:
                    case 2230:
                    case 2312:
                    case 2340:
                    case 2410:
                    case 2420:
                    case 2430:
                    case 2600:
                    case 2610:
                    case 2620:
                    case 2630: {
                        ((StyleWriter) this.source).reportUnsupported(pid, "section", true, false);
                        break;
                    }
                    case 2250: {
                        ((StyleWriter) this.source).reportUnsupported(pid, "section", false, true);
                        break;
                    }
                    // Each recognised property's value is cast to the type its field expects.
                    case 2350: {
                        ((ColumnSettings) this.cache).columnCount = (Integer) value;
                        break;
                    }
                    case 2360: {
                        ((ColumnSettings) this.cache).explicitGap = (Boolean) value;
                        break;
                    }
                    case 2370: {
                        ((ColumnSettings) this.cache).gap = ((StyleWriter) this.source).toLength((Integer) value);
                        break;
                    }
                    case 2380: {
                        ((ColumnSettings) this.cache).columns = (ColumnList) value;
                        break;
                    }
                    case 10010: {
                        ((ColumnSettings) this.cache).extension = (SectionExtension) value;
                        break;
                    }
                    case 2060: {
                        ((ColumnSettings) this.cache).hasSeparator = (Boolean) value;
                        break;
                    }
                    default: {
                        // Unrecognised properties cancel the earlier increment.
                        --((ColumnSettings) this.cache).propertyCount;
                        break;
                    }
                }
            }
        }
        // Without an explicit gap, the section default for 2370 is used.
        if (((ColumnSettings) this.cache).gap == null) {
            ((ColumnSettings) this.cache).gap = ((StyleWriter) this.source).toLength((Integer) SectionDefaults.get(2370));
            ++((ColumnSettings) this.cache).propertyCount;
        }
        ((ColumnSettings) this.cache).balanceFlag = ((StyleWriter) this.source).context.document.settings.columnOption.isEnabled() ? "true" : "false";
        ++((ColumnSettings) this.cache).propertyCount;
        return (ColumnSettings) this.cache;
    }
    
    /**
     * Documents take anchor kind 3 floats, and only those above text unless suppressed. Other
     * sources take anchor kind 4.
     */
    public boolean isSectionEligible(final FloatingShape fr) {
        if (this.isDocumentNode()) {
            return fr.getAnchorKind() == 3 && (this.isSuppressed() || fr.isAboveText());
        }
        return fr.getAnchorKind() == 4;
    }
    
    public boolean isDocumentNode() {
        return ((LayoutNode) this.source).getType() == 1;
    }
    
    /**
     * The body height bounds the float tops checked in documents. Other sources use the very large
     * bound.
     */
    public int getLimit() {
        if (this.isDocumentNode()) {
            return ((DocumentNode) this.source).getBodyHeight(false);
        }
        return 1073741823;
    }
    
    /**
     * True when busy or when the source's layout options use compatibility mode.
     */
    public boolean isSuppressed() {
        return this.busy || ((LayoutNode) this.source).getLayoutOptions().isCompatMode();
    }
    
    /**
     * Document floats, or the table's float list for other sources.
     */
    public FloatList getSections() {
        if (this.isDocumentNode()) {
            return ((DocumentNode) this.source).getFloats(true);
        }
        return ((TableNode) this.source).getFloatList();
    }
    
    /**
     * Lays out lines from the given one until the last line's bottom passes lineHeightLimit and
     * two more lines are done, or the chain ends, or a line ends in a marker. Returns the first
     * line past the limit, and a code of 3 or 5 when floats forced a restart.
     */
    public BreakResult findBreakPoint(ChainableWidget line, final int lineHeightLimit, final boolean force) {
        if (line != null) {
            line.isLaidOut();
        }
        // Sets busy to choose layoutLine's path. Flow lines outside type-16 parents use it only at
        // float depth 0 or less, and grid lines only in type-16 parents. Other layout modes leave
        // busy as it was.
        if (line.getLayoutMode() instanceof FlowLayout) {
            if (line.getParent().getType() != 16) {
                if (!(line.getLayoutMode() instanceof FlowLayout)) {
                    line.getLayoutMode();
                }
                this.busy = NodeUtils.getFloatDepth(line) <= 0;
            }
            else {
                this.busy = true;
            }
        }
        else if (line.getLayoutMode() instanceof GridLayout) {
            this.busy = line.getParent().getType() == 16;
        }
        // In a cell with a height, the root's positive spacing caps how far down lines are laid
        // out normally.
        int lastLineHeight = Integer.MAX_VALUE;
        if (line.height != Integer.MIN_VALUE && line.isInCell()) {
            final LayoutNode owner = line.getRoot();
            if (owner != null && owner.spacing > 0) {
                lastLineHeight = owner.spacing;
            }
        }
        // checkpoint is the line returned. result counts lines from the first one that passes the
        // limit.
        ChainableWidget checkpoint = null;
        ChainableWidget breakLine = null;
        ChainableWidget current = line;
        int result = 0;
        int checkpointResult = 0;
        while (true) {
            // Stops at the end of the chain or once result passes 2.
            if (current != null && result <= 2) {
                current.attach(line.getParent());
                // After a line passed the cap, later lines are only stacked under the previous one
                // and marked pushed. lastLineHeight reaches -1 only after breakLine is set.
                if (lastLineHeight <= 0 && current.height != Integer.MIN_VALUE) {
                    current.top = breakLine.getLineBottom();
                    current.setPushed(true);
                    breakLine = current;
                }
                else {
                    // A line that cannot be laid out ends the search at the last checkpoint.
                    breakLine = this.layoutLine(current);
                    if (breakLine == null) {
                        if (checkpoint != null) {
                            line = checkpoint;
                        }
                        break;
                    }
                    // A line starting below the cap switches to stacking for the lines after it.
                    if (breakLine.top > lastLineHeight) {
                        lastLineHeight = -1;
                    }
                }
                boolean floatYChanged = false;
                // Checks whether each line from current through breakLine is still accepted by its
                // container's float rules.
                if (current.getFormat().anchoredObjects != null) {
                    for (ChainableWidget l = current; l != null; l = l == breakLine ? null : (ChainableWidget) l.next) {
                        final FloatSelector selector = FloatSelector.forContainer((BlockContainer) l.getParent());
                        floatYChanged = !l.data.rules.accepts(selector, l);
                        if (floatYChanged) {
                            current.getParent();
                            break;
                        }
                    }
                }
                if (floatYChanged) {
                    ChainableWidget parent;
                    // Outside compatibility mode, restarts from the previous line when it shares
                    // the parent and is not split.
                    if (!line.getLayoutOptions().isCompatMode() && (parent = line.data.previousLine).getParent() == line.getParent() && !parent.isSplit()) {
                        line = parent;
                    }
                    else if (checkpoint == null) {
                        // Without a checkpoint or force, floating shapes anchored from the line's
                        // start through the element after breakLine are placed and suppressed, and
                        // 3 is returned.
                        if (!force) {
                            final ElementNode lastLine = (ElementNode) ((ElementNode) breakLine.endChild).next;
                            LayoutNode child = line.firstChild;
                            while (true) {
                                final ElementNode updateTarget = (ElementNode) child;
                                if (updateTarget == lastLine) {
                                    break;
                                }
                                if (updateTarget.getKind() == 25604) {
                                    final FloatingShape section = FloatingShape.fromElement(updateTarget);
                                    if (section != null && section.isFloating()) {
                                        if (!section.isPlaced()) {
                                            section.place();
                                        }
                                        section.suppressed = true;
                                    }
                                }
                                child = updateTarget.next;
                            }
                            checkpointResult = 3;
                            break;
                        }
                    }
                    else {
                        line = current;
                    }
                    // Otherwise code 5 triggers a relayout of the chosen line after the loop.
                    checkpointResult = 5;
                    break;
                }
                // The checkpoint follows each laid-out line until the first one that passes the
                // limit, which becomes the final checkpoint.
                if (result <= 0) {
                    checkpoint = breakLine;
                }
                // After the limit is first passed, every further line counts, so two more lines
                // are laid out before stopping.
                if (result > 0 || breakLine.top + breakLine.height > lineHeightLimit) {
                    ++result;
                }
                // A line ending in a marker element stops the search at the checkpoint.
                if (!ElementTypes.isMarkerType(breakLine.getLastElement().getKind())) {
                    // tables stand among a cell's lines: the search goes on at the line after them
                    LayoutNode next = breakLine.next;
                    while (next != null && !(next instanceof ChainableWidget)) {
                        next = next.next;
                    }
                    current = (ChainableWidget) next;
                    continue;
                }
            }
            // Also reached when the chain ends or result passes 2.
            line = checkpoint;
            break;
        }
        if (checkpointResult == 5) {
            line.relayout(line.getParent());
        }
        return new BreakResult(line, checkpointResult);
    }
    
    /**
     * Needs the kind-9 constructor's 2-by-4 array. Groups 0 and 1 are read by readFontData.
     */
    public FontEntry getFontEntry(final int group, final int slot) {
        return ((FontEntry[][]) this.cache)[group][slot];
    }
    
    /**
     * Collects nodes near a float's wrap bounds across all cells. With a page break before, the
     * bounds grow by 10 points on every side first.
     */
    public void readFontDataFlag(final FloatingShape fr, final boolean pgBreakBefore) {
        WrapRegion lineRect = fr.getWrapBounds();
        if (pgBreakBefore) {
            final int bigDim = CommonUtils.fromPoints(10);
            lineRect = lineRect.inflate(bigDim, bigDim, bigDim, bigDim);
        }
        if (!pgBreakBefore) {
            fr.getWrapBounds();
        }
        if (!this.isDocumentNode()) {
            fr.getAnchorKind();
        }
        // A null stop node makes hasSectionAt visit every cell. Its result is discarded, and only
        // the collected list changes.
        this.hasSectionAt(lineRect, null);
    }
    
    /**
     * With an output stream in cache, copies the whole source from its start into it and closes
     * the output when busy is false. Without one, closes the source when busy is false.
     */
    public void close2() {
        try {
            if ((OutputStream) this.cache != null) {
                final Object stream = this.source;
                if ((InputSource) stream != null) {
                    ((InputSource) stream).seek(0L);
                    // Rewinding first copies the complete buffer, not just the bytes after the
                    // current position.
                    CommonUtils.copy((InputSource) this.source, (OutputStream) this.cache);
                }
                if (!this.busy) {
                    ((OutputStream) this.cache).close();
                    return;
                }
            }
            else if (!this.busy) {
                ((InputSource) this.source).close();
            }
        }
        catch (final Throwable thrown) {
            // Any failure, including checked IO errors, is rethrown unchanged.
            throw sneakyThrow(thrown);
        }
    }
    
    /**
     * With an output stream in cache, hands out a fresh in-memory buffer that close2 later copies.
     * Otherwise returns the source given to the constructor.
     */
    public InputSource openBuffer() {
        if ((OutputStream) this.cache != null) {
            this.source = new ByteSink(0);
        }
        return (InputSource) this.source;
    }
    
    /**
     * Lets loadFonts run again by clearing its guard and all four slots.
     */
    public void reset() {
        this.busy = false;
        for (int i = 0; i < 4; ++i) {
            ((FontMetrics[]) this.source)[i] = null;
        }
    }
    
    /**
     * When the float list reports changes for the section, every collected node is invalidated.
     */
    public void applyPending(final Object forSection) {
        if (this.getSections().update(forSection, this, true)) {
            this.clearChildren(null);
        }
    }
    
    // As a style writer's renderer: the warnings of the document its styles are written for.
    public WarningCallback getWarnings() {
        return ((StyleWriter) this.source).context.document.warningCallback;
    }
    
    /**
     * Only kind 9 builds the font arrays, with four result slots and two groups of four entries.
     * Other kinds leave every field unset.
     */
    public DocumentRenderer(final int kind) {
        if (kind != 9) {
            return;
        }
        this.source = new FontMetrics[4];
        this.cache = new FontEntry[2][];
        for (int group = 0; group < 2; group++) {
            ((FontEntry[][]) this.cache)[group] = new FontEntry[4];
        }
    }
    
    /**
     * For shape rendering: cache holds the image map, and the flag stops remote links from being
     * returned as they are.
     */
    public DocumentRenderer(final OutputPackage font, final boolean application) {
        this.cache = new HashMap<>();
        this.source = font;
        this.busy = application;
    }
    
    /**
     * Keeps the node state in cache and the output buffer in source.
     */
    public DocumentRenderer(final boolean application, final NodeState nodeState, final OutputBuffer outputBuffer) {
        this.busy = application;
        this.cache = nodeState;
        this.source = outputBuffer;
    }
    
    /**
     * For close2 and openBuffer with no output stream: the flag stops close2 from closing the
     * source.
     */
    public DocumentRenderer(final InputSource source, final boolean updateFields) {
        this.source = source;
        this.busy = updateFields;
    }
    
    /**
     * For style and column writing. cache is filled later by readProperties.
     */
    public DocumentRenderer(final StyleWriter writer) {
        this.source = writer;
    }
    
    /**
     * source starts as an empty rectangle and cache holds the fills.
     */
    public DocumentRenderer(final FillCollection graphicsRenderer) {
        this.source = Rectangle.EMPTY;
        this.cache = graphicsRenderer;
    }
    
    /**
     * Keeps the bytes in cache and the size in source.
     */
    public DocumentRenderer(final byte[] data, final Rectangle imageSizeInTwips, final boolean background) {
        this.cache = data;
        this.source = imageSizeInTwips;
        this.busy = background;
    }
    
    /**
     * For float and section tracking: cache starts as the empty list that collectSections fills.
     */
    public DocumentRenderer(final LayoutNode node) {
        this.cache = new ArrayList<>();
        this.source = node;
    }
    
    /**
     * The flag stops close2 from closing the output.
     */
    public DocumentRenderer(final OutputStream output, final boolean data) {
        this.cache = output;
        this.busy = data;
    }
    
    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site and the cast is erased, so the
        // original throwable is thrown as it is.
        throw (T) thrown;
    }
}
