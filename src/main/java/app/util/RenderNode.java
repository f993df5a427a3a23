/*
 * Node that holds encoded image data and draws it through a processor. render picks a path from
 * the format code that ImageFormats.detect gives for data. For codes 2 and 3 it parses a metafile,
 * caches the parsed parts in a MetafileCache, fits them into this node's box and hands them to the
 * processor. Codes 0 and 5 to 9 return the node unchanged, and any other code returns a copy with
 * empty data. The cache is keyed first by the data bytes and then by a size key, so one image can
 * have several parsed versions.
 */
package app.util;

import sizing.SizeMath;
import core.Lang;
import deviceid.TypeCodeMapper;
import geometry.PointMath;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Objects;

public class RenderNode extends NodeBase {
    public boolean enabled;
    public Collection<ClipRegion> clipRegions;
    public long width = 0,  height = 0;
    public Margins matrix;
    public byte [] data;

    /**
     * The copy keeps the size and clip regions from clone but gets empty image data and no
     * margins.
     */
    public static RenderNode duplicate(RenderNode input) {
        Objects.requireNonNull(input);
        try {
            var output = (RenderNode) input.clone();
            output.data = ImageFormats.emptyImage();
            output.matrix = null;
            return output;
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }

    public final RenderNode render(TypeCodeMapper processor, MetafileCache lruMemCache, Matrix canvasTransform) {
        switch (ImageFormats.detect(data)) {
            case 0:
                break;

            case 2:
            case 3:
                Objects.requireNonNull(lruMemCache);

                var stream = new MetafileReader(data);

                long cacheKey;
                // Stream kinds 1 and 2 with canvas scaling on and a transform given are keyed by
                // target DPI. Every other case is keyed by the frame size.
                if (stream.kind == 1 || stream.kind == 2)
                    if (lruMemCache.settings.useCanvasScale && canvasTransform != null)
                    {
                        var scaledSize = getMetafileSize(canvasTransform);

                        // Points (1/72 inch) to pixels at 96 DPI
                        var dpi  = new double[2];
                        // Worked example: a scaled size of 72 gives 72 / 72 * 96 = 96 DPI.
                        dpi[0] = scaledSize[0] / 72.0 * 96.0;
                        dpi[1] = scaledSize[1] / 72.0 * 96.0;

                        if (!Margins.isNone(matrix)) {
                            // Only the part inside the margins is visible
                            var m = matrix;

                            // With left and right margins of 0.1, scaleX is 0.8, so 96 DPI becomes
                            // 120, since only 80% of the image has to fill the space.
                            var scaleX = 1.0 - m.left - m.right;
                            var scaleY = 1.0 - m.top - m.bottom;

                            dpi[0] /= scaleX;
                            dpi[1] /= scaleY;
                        }

                        cacheKey = Lang.packInts(MathUtil.roundToInt(dpi[0]), MathUtil.roundToInt(dpi[1]));
                    } else {
                        cacheKey = stream.frame.size();
                    }
                else
                    cacheKey = stream.frame.size();

                // Results are cached per data and per target size
                var bytesCacheKey = new ByteKey(data);

                // Each data key maps to a list of entries, one per size key. The list must exist
                // before createAndPutToCache runs, because that method appends to the stored list.
                var entries = (ArrayList<MetafileCache.Entry>) lruMemCache.entries.get(bytesCacheKey);
                if (entries == null) {
                    entries = new ArrayList<>();
                    lruMemCache.entries.put(bytesCacheKey, entries, false);
                }

                MetafileCache.Entry entry = null;
                for (var p : entries)
                    if (p.key == cacheKey) {
                        entry = p;
                        break;
                    }
                if (entry == null) {
                    entry = createAndPutToCache(lruMemCache, stream, bytesCacheKey, cacheKey);
                }

                PartList ast = entry.parts;
                if (ast != null) {
                    ast = createTransformedAst(ast);
                }

                if (ast != null) {
                    ClipHelper.applyClips(ast, clipRegions);
                    ast.accept(processor);
                }
                // Returns null when the parts went to the processor rather than handing back a
                // node.
                return null;

            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
                break;

            default:
                return RenderNode.duplicate(this);
        }
        return this;
    }
    /**
     * Scales the absolute canvas scale factors by sizes taken from height: the low 32 bits read as
     * float bits for the first value, and SizeMath.height for the second.
     */
    private float [] getMetafileSize(Matrix canvasTransform) {
        var canvasScales = canvasTransform.getScales();
        var scaledSize = new float[2];
        scaledSize[0] = Math.abs(canvasScales[0]) * Float.intBitsToFloat((int)height);
        scaledSize[1] = Math.abs(canvasScales[1]) * SizeMath.height(height);
        return scaledSize;
    }
    private PartList createTransformedAst(PartList ast) {
        // Wraps a clone in a new list, so the clip and transform added here never land on the
        // cached tree.
        var source = ast.cloneTree();
        var sink   = new PartList();

        // The 1000 by 1000 frame matches the size the parts were resized to when cached, and
        // margins cut it down to the visible region.
        var parentTransform = new Rectangle(0.0f, 0.0f, 1000.0f, 1000.0f);
        if (!Margins.isNone(matrix)) {
            parentTransform = matrix.applyTo(parentTransform);
        }
        if (MathUtil.isZero(parentTransform.width) || MathUtil.isZero(parentTransform.height)) // Sanity check (empty rect)
            return sink;

        sink.add(source);
        sink.clip = Outlines.fromRect(parentTransform);

        // Move to the node's position and fit the rectangle to the node's size
        sink.transform = new Matrix();
        sink.transform.translate(Float.intBitsToFloat((int)width), PointMath.getY(width), 0);
        sink.transform.scale((Float.intBitsToFloat((int)height)) / parentTransform.width, (SizeMath.height(height)) / (parentTransform.height), 0);
        sink.transform.translate(-parentTransform.x, -parentTransform.y, 0);
        return sink;
    }
    private MetafileCache.Entry createAndPutToCache(MetafileCache lruMemCache, MetafileReader stream, ByteKey bytesCacheKey, long cacheKey) {
        var processor = new MetafileProcessor(lruMemCache.settings.context, lruMemCache.resources);
        processor.cacheKey = cacheKey;

        // Parse and process the draw commands
        var codec = Codec.create(stream, processor);
        var s = 1000.0f;
        // Parts are resized to the same 1000 by 1000 frame that createTransformedAst maps from.
        var d = SizeMath.pack(s, s);

        PartList ast = codec.decode(lruMemCache.settings);
        if (ast == null)
            ast = null;
        else
            codec.resize(ast, d);

        // Faithful mode replaces the parsed tree with a flat list of the collected vector items.
        if (lruMemCache.settings.faithfulMode && ast != null) {
            var collector = new VectorCollector();
            ast.accept(collector.getProcessor());
            ast = new PartList();
            ast.setItems(collector.getResult().items);
        }

        if (lruMemCache.limitSize && ast != null) {
            // See if the parts have to be scaled down
            var extrasProcessor = new ExtentsMeter();
            extrasProcessor.width = 0.0f;
            extrasProcessor.left = 0.0f;
            extrasProcessor.height = 0.0f;
            extrasProcessor.count = 0;
            extrasProcessor.depth = 0;
            extrasProcessor.measured = false;
            ast.accept(extrasProcessor); // Measure the extents

            var maxWidth = lruMemCache.maxWidth;
            // For example, a width of 3000 with maxWidth 2048 gives 2047 / 3000 ≈ 0.68. Height is
            // capped at 1296, and the smaller factor is used.
            var wScale = extrasProcessor.width >= maxWidth ? (maxWidth - 1.0f) / extrasProcessor.width : 1.0f;
            var hScale = extrasProcessor.height >= 1296.0f ? 1296.0f / extrasProcessor.height : 1.0f;

            var scaleProposal = Math.min(wScale, hScale);
            if (!(scaleProposal >= 1.0f)) {
                var scaleProcessor = new Downscaler();
                scaleProcessor.scale(ast, scaleProposal, false);

                if (ast.transform == null)
                    ast.transform = new Matrix();

                var mIntegrated = ast.transform;
                // The inverse scale on the transform keeps the downscaled parts at their original
                // drawn size.
                mIntegrated.scale(1.0f / scaleProposal, 1.0f / scaleProposal,  1);
            }
        }

        var entry = new MetafileCache.Entry(cacheKey, ast);
        // Appends to the list that render stored for this data key. The entry is returned, so the
        // caller can use it without searching again.
        Lang.addItem((ArrayList) lruMemCache.entries.get(bytesCacheKey), entry);
        return entry;
    }
    public RenderNode(long width, long height, byte [] data) {  this ( width,  height, data, null);     }
    public RenderNode(long width, long height, byte [] data, Margins matrix) {
        this.width  = width;
        this.height = height;
        this.matrix = matrix;
        this.data   = data;
    }
    @Override
    public final Object copy() {
        try {
            return this.clone();
        } catch(CloneNotSupportedException ex) {
            throw new IllegalStateException(ex);
        }

    }
    @Override
    public final void accept(TypeCodeMapper processor) {
        processor.visitRenderNode(this);
    }
    /**
     * Returns the detected format code of data, the same value render switches on, not a byte
     * count.
     */
    public final int getLength() {
        return ImageFormats.detect(data);
    }
    public final Rectangle getBounds() {
        return new Rectangle(width, height);
    }

}
