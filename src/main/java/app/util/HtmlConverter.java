/*
 * Turns a stream of drawing calls into absolutely positioned HTML, written through the inherited
 * writer: pages and groups become div elements, text runs become span elements, images become img
 * elements and anchors become named a elements. Shapes that are not plain axis-aligned lines or
 * rectangles are collected in pendingBox. Before most later output they are measured, placed in a
 * FlowBox and emitted as one rendered image through flushBox and writeImage. boxStack holds the
 * groups opened by beginGroup. A group marked rasterize is drawn whole as one image, and while it
 * is on top, shape, text and image calls write nothing. endDocument must come last so that pending
 * shapes are flushed before the writer closes.
 */
package app.util;

import javax.xml.parsers.DocumentBuilderFactory;

import app.font.FontUtils;
import app.font.ImageBytes;
import convert.Converter;
import format.Formats;
import units.Units;
import units.Values;

public final class HtmlConverter extends BaseConverter {
    /**
     * Shapes gathered by drawShape that are not yet written; null when nothing is pending, and
     * reset to null by flushPendingBox.
     */
    public PartList pendingBox;
    public RenderContext context;
    /**
     * Created lazily on first use and only used to measure the bounds of part lists.
     */
    public LayoutEngine pageGraphics;
    /**
     * Groups opened by beginGroup and popped by endGroup; the top entry decides suppression, text
     * direction and whether image rectangles are mapped through a group transform.
     */
    public ArrayStack<PartList> boxStack = new ArrayStack<>();

    /**
     * Returns the only figure when the geometry has exactly one figure holding exactly one
     * PolylineSegment; otherwise null.
     */
    public static PathMarker findSingleImage(LayoutItem layoutItem) {
        if (layoutItem.outline.figures.size() == 0 || layoutItem.outline.figures.size() > 1) {
            return null;
        }
        PathMarker pathList = layoutItem.outline.figures.get(0);
        if (pathList.segments.size() == 0 || pathList.segments.size() > 1 || !(pathList.segments.get(0) instanceof PolylineSegment)) {
            return null;
        }
        return pathList;
    }

    /**
     * True only for a group with exactly one item that is a RenderNode, with a transform whose m21
     * and m12 are both zero and a node length other than 2 or 3. Such groups have their transform
     * applied to image rectangles by transformRect.
     */
    public static boolean isImageBox(PartList partList) {
        if (partList == null || partList.items.size() != 1) {
            return false;
        }
        NodeBase partNode = partList.items.get(0);
        RenderNode renderNode = partNode instanceof RenderNode ? (RenderNode)partNode : null;
        if (renderNode == null) {
            return false;
        }
        Matrix transform = partList.transform;
        if (transform == null) {
            return false;
        }
        return PartUtils.isZero(transform.m21) && PartUtils.isZero(transform.m12) && renderNode.getLength() != 2 && renderNode.getLength() != 3;
    }

    @Override
    public final void endDocument() {
        // Flushing first makes pending shapes land inside the element that is still open before it
        // and the writer are closed.
        flushPendingBox();
        this.writer.endElement(true);
        this.writer.close();
    }

    @Override
    public final void endGroup(PartList partList) {
        // beginGroup opened and pushed nothing for an empty group, so returning here keeps the
        // writer and boxStack balanced.
        if (partList.items.size() == 0) {
            return;
        }
        // Mirrors beginGroup, where empty or suppressed groups opened nothing. A rasterized
        // group's own end still closes, but only when that group is the stack top.
        if (isSuppressed() && (!partList.rasterize || this.boxStack.peek() != partList)) {
            return;
        }
        // Pending shapes are written inside this group's div before it closes.
        flushPendingBox();
        this.writer.endElement(true);
        this.boxStack.pop();
        // The link closes after the div, mirroring openLink, which beginGroup calls before it
        // starts the div.
        closeLink(partList.link);
    }

    @Override
    public final void beginGroup(PartList partList) {
        // Groups reached while suppressed are not pushed, so the rasterized group stays on top
        // until its own endGroup.
        if (isSuppressed() || partList.items.size() == 0) {
            return;
        }
        // Shapes collected before this group are flushed now so that they stay outside its div.
        flushPendingBox();
        openLink(partList.link, false);
        this.writer.startElement("div");
        this.writer.attribute("class", this.context.boxClass());
        StyleBuilder styleBuilder = new StyleBuilder();
        boolean imageBox = isImageBox(partList);
        Matrix transform = partList.transform;
        // For an image box the transform is applied to its images' rectangles by transformRect,
        // and the CSS transform is written as well only when m11 or m22 is negative. Any other
        // group with a transform always gets the CSS transform.
        if (transform != null && (!imageBox || (transform.m11 < 0.0f || transform.m22 < 0.0f))) {
            styleBuilder.setTransform(transform);
        }
        if (Units.isValid(partList.clip)) {
            Rectangle rectangle = ClipParser.parse(partList.clip);
            // For an image box the clip rectangle goes through the same transform that
            // transformRect applies to its images.
            if (transform != null && imageBox) {
                rectangle = FontUtils.transformedBounds(rectangle, transform);
            }
            float x = rectangle.x;
            float y = rectangle.y;
            // Arguments follow the CSS rect order of top, right, bottom, left, with one extra
            // point added to the bottom. For example x=10, y=20, width 30, height 40 gives 20, 40,
            // 61, 10 in points.
            styleBuilder.add("clip", Formats.formatFunction("rect", 2, "pt", y, rectangle.width + x, y + (rectangle.height + 1.0f), x));
        }
        if (partList.rightToLeft) {
            styleBuilder.add("direction", "rtl");
        }
        writeStyle(styleBuilder);
        // Any pending alt text is written as a title on this div and consumed.
        writeAltAttr(false);
        // A rasterized group is drawn completely here as one image. Once it is pushed below, the
        // calls for its children are suppressed.
        if (partList.rasterize) {
            if (this.pageGraphics == null) {
                this.pageGraphics = new LayoutEngine(false, false);
            }
            Rectangle bounds = this.pageGraphics.measure(partList);
            // When the measured content does not start at the origin, the group's own transform is
            // shifted so that it does. This changes partList.transform for the caller as well.
            if (!PartUtils.isZero(bounds.x) || !PartUtils.isZero(bounds.y)) {
                if (partList.transform == null) {
                    partList.transform = new Matrix();
                }
                partList.transform.translate(-bounds.x, -bounds.y, 1);
            }
            // With vector support the group is placed in a FlowBox and written through flushBox;
            // otherwise it is painted to a PNG and written as an img.
            if (this.context.options.graphics.supportsVector()) {
                // Each side is at least 11 points, so content measured 3 points wide gets an
                // 11-point-wide box.
                FlowBox flowBox = new FlowBox(Math.max(11.0f, bounds.width), Math.max(11.0f, bounds.height));
                flowBox.place(partList);
                flushBox(bounds, flowBox);
            } else {
                ByteSink byteSink = new ByteSink(0);
                // The packed result holds the width in its low 32 bits and the height in its high
                // 32 bits, at 96 dpi on both axes.
                long pixelSize = Units.toPixelSize(bounds.size(), 1.0f, 96.0d, 96.0d);
                int pixelWidth = (int) pixelSize;
                int pixelHeight = (int) (pixelSize >>> 32);
                PngImage pngImage = new PngImage(pixelWidth, pixelHeight, 96.0f, 96.0f, 2498570);
                Painter painter = new Painter(pngImage);
                try {
                    PaintSettings settings = Painter.defaults;
                    painter.begin();
                    painter.clear(ColorValue.BACKGROUND, pixelWidth, pixelHeight);
                    new PaintStyle(this.context.options.fontProvider(), this.context.options.graphics).paint(partList, painter);
                } finally {
                    // The painter is disposed even if painting throws.
                    painter.dispose();
                }
                pngImage.write(byteSink, ((Resources) this.resources).settings.compression);
                byte[] bytes = ImageBytes.toBytes(byteSink);
                // The group is not pushed yet, so isSuppressed does not block this drawImage call
                // unless an enclosing rasterized group is on top.
                drawImage(new RenderNode(bounds.topLeft(), bounds.size(), bytes));
            }
        }
        // The push comes last so that the group's own image output above is not suppressed.
        this.boxStack.push(partList);
    }

    @Override
    public final void drawShape(LayoutItem layoutItem) {
        if (isSuppressed()) {
            return;
        }
        // Lines and rectangles without effects, dashes or non-solid paint whose edges are
        // axis-aligned are written as plain boxes; everything else is collected for rendering.
        boolean simpleBox = false;
        if (layoutItem.effect == null && (layoutItem.fill == null || layoutItem.fill.kind == 0)) {
            PartBorder stroke = layoutItem.border;
            boolean plainStroke = stroke == null
                    || (stroke.dashes.length <= 0 && (stroke.fill == null || stroke.fill.kind == 0));
            if (plainStroke) {
                // Working on a copy lets the matrix be baked into the outline without changing the
                // caller's item.
                LayoutItem copy = layoutItem.copy();
                Matrix transform = copy.matrix;
                if (transform != null && !Matrix.isIdentity(transform)) {
                    copy.outline.transformBy(transform);
                }
                PathMarker pathList = findSingleImage(copy);
                if (pathList != null) {
                    PolylineSegment segment = (PolylineSegment) pathList.segments.get(0);
                    LongList points = segment.points;
                    int count = points.size;
                    // Points are packed longs with x as the float in the low 32 bits and y in the
                    // high half. A two-point line qualifies when both ends share x or share y, for
                    // example (0,5) to (10,5).
                    if (count == 2) {
                        long p0 = points.get(0);
                        long p1 = segment.points.get(1);
                        simpleBox = FontUtils.nearlyEqual(Float.intBitsToFloat((int) p0), Float.intBitsToFloat((int) p1))
                                || FontUtils.nearlyEqual(Converter.unpackHigh(p0), Converter.unpackHigh(p1));
                    } else if (count == 4) {
                        long p0 = points.get(0);
                        long p1 = segment.points.get(1);
                        long p2 = segment.points.get(2);
                        long p3 = segment.points.get(3);
                        // A four-point path qualifies only when it is closed and every edge,
                        // including the closing edge from p3 back to p0, shares x or y; that is,
                        // it is an axis-aligned rectangle.
                        simpleBox = pathList.closed
                                && (FontUtils.nearlyEqual(Float.intBitsToFloat((int) p0), Float.intBitsToFloat((int) p1))
                                        || FontUtils.nearlyEqual(Converter.unpackHigh(p0), Converter.unpackHigh(p1)))
                                && (FontUtils.nearlyEqual(Float.intBitsToFloat((int) p1), Float.intBitsToFloat((int) p2))
                                        || FontUtils.nearlyEqual(Converter.unpackHigh(p1), Converter.unpackHigh(p2)))
                                && (FontUtils.nearlyEqual(Float.intBitsToFloat((int) p2), Float.intBitsToFloat((int) p3))
                                        || FontUtils.nearlyEqual(Converter.unpackHigh(p2), Converter.unpackHigh(p3)))
                                && (FontUtils.nearlyEqual(Float.intBitsToFloat((int) p3), Float.intBitsToFloat((int) p0))
                                        || FontUtils.nearlyEqual(Converter.unpackHigh(p3), Converter.unpackHigh(p0)));
                    }
                }
            }
        }
        if (simpleBox) {
            LayoutItem copy = layoutItem.copy();
            Matrix transform = copy.matrix;
            if (transform != null && !Matrix.isIdentity(transform)) {
                copy.outline.transformBy(transform);
            }
            PathMarker pathList = findSingleImage(copy);
            flushPendingBox();
            // pathList is non-null here because simpleBox becomes true only after findSingleImage
            // returned a path.
            Rectangle bounds = FontUtils.computeBounds(((PolylineSegment) pathList.segments.get(0)).points, null);
            BorderStyle borderStyle = copy.fill instanceof BorderStyle ? (BorderStyle)copy.fill : null;
            PartBorder partBorder = copy.border;
            // A filled shape with no stroke and non-zero width and height gets a 0.1-point border
            // in its fill color.
            if (partBorder == null && borderStyle != null && !PartUtils.isZero(bounds.height) && !PartUtils.isZero(bounds.width)) {
                partBorder = new PartBorder(borderStyle.color, 0.1f);
            }
            float borderWidth = 0.0f;
            if (partBorder != null) {
                borderWidth = partBorder.width;
            }
            // Only a stroke that was on the shape is widened to at least 0.75 points; the
            // synthetic 0.1-point border keeps its width.
            if (copy.border != null && partBorder != null && partBorder.width > 0.0f) {
                borderWidth = Math.max(partBorder.width, 0.75f);
            }
            if (partBorder != null) {
                // Lines move up or left by half the stroke width. For rectangles, a stroke of 0.5
                // widened to 0.75 gives extra 0.25, shift 0 and shrink 1.0, so a 100 by 50 box at
                // (10,10) becomes 99 by 49 at (10,10).
                float half = (-partBorder.width) / 2.0f;
                if (PartUtils.isZero(bounds.height)) {
                    bounds = new Rectangle(bounds.x, bounds.y + half, bounds.width, bounds.height);
                } else if (PartUtils.isZero(bounds.width)) {
                    bounds = new Rectangle(bounds.x + half, bounds.y, bounds.width, bounds.height);
                } else {
                    float extra = borderWidth - partBorder.width;
                    float shift = half + extra;
                    float shrink = extra + borderWidth;
                    bounds = new Rectangle(bounds.x + shift, bounds.y + shift, bounds.width - shrink, bounds.height - shrink);
                }
            }
            this.writer.startElement("div");
            this.writer.attribute("class", this.context.boxClass());
            StyleBuilder styleBuilder = new StyleBuilder();
            styleBuilder.setPosition(bounds.topLeft());
            styleBuilder.setSize(bounds.size());
            if (borderStyle != null) {
                styleBuilder.add("background-color", Formats.toCssColor(borderStyle.color));
            }
            if (partBorder != null && partBorder.fill != null) {
                BorderStyle strokeStyle = (BorderStyle)partBorder.fill;
                // A horizontal line uses border-top, a vertical line uses border-left and a
                // rectangle uses a full border, with a value such as "solid 0.75pt" followed by
                // the CSS color.
                String side = PartUtils.isZero(bounds.height) ? "border-top" : "border";
                styleBuilder.add(PartUtils.isZero(bounds.width) ? "border-left" : side, Messages.format("solid {0} {1}", ThreadStateHolder.formatNumber(borderWidth, 2) + "pt", Formats.toCssColor(strokeStyle.color)));
            }
            writeStyle(styleBuilder);
            this.writer.endElement(true);
            return;
        }
        // Shapes that are not simple accumulate here, so consecutive ones are rendered together as
        // a single image at the next flush.
        if (this.pendingBox == null) {
            this.pendingBox = new PartList();
        }
        this.pendingBox.add(layoutItem.copy());
    }

    @Override
    public final void drawText(TextRun textRun) {
        if (isSuppressed() || !StringValidator.hasText(textRun.text)) {
            return;
        }
        // Earlier shapes are flushed so they precede this text in the output.
        flushPendingBox();
        // A non-identity transform is carried by an extra wrapping div, which is closed after the
        // span.
        boolean hasTransform = (Matrix.isIdentity(textRun.transform)) ? false : true;
        if (hasTransform) {
            this.writer.startElement("div");
            this.writer.attribute("class", this.context.boxClass());
            StyleBuilder styleBuilder = new StyleBuilder();
            styleBuilder.setTransform(textRun.transform);
            writeStyle(styleBuilder);
        }
        openLink(textRun.link, false);
        this.writer.startElement("span");
        String spanClass = Messages.format("{0}span", this.context.options.prefix);
        FontSpec font = textRun.font;
        // One CSS class is kept per font family and style pair. The first run with a pair creates
        // the prefix plus a new id and stores it in fontClasses, and later runs reuse that class.
        FontKey fontKey = RenderContext.fontKey(font.family.name, font.style);
        String fontClass = Converter.lookup(this.context.fontClasses, fontKey);
        if (fontClass == null) {
            fontClass = Messages.format("{0}{1}", this.context.options.prefix, this.context.newId(2));
            Values.store(this.context.fontClasses, fontKey, fontClass);
        }
        this.writer.attribute("class", Messages.format("{0} {1}", new Object[]{spanClass, fontClass}));
        StyleBuilder styleBuilder = new StyleBuilder();
        float fontSize = textRun.font.size;
        // Sizes nearly equal to 12pt and the color #000000 write no inline style.
        if (!FontUtils.nearlyEqual(fontSize, 12.0f)) {
            styleBuilder.addFloat("font-size", fontSize, "pt");
        }
        // A run with an empty fill but a stroke color is colored with its stroke.
        String color = Formats.toCssColor(textRun.fillColor.isEmpty() && !textRun.strokeColor.isEmpty() ? textRun.strokeColor : textRun.fillColor);
        if (!Messages.areEqual(color, "#000000")) {
            styleBuilder.add("color", color);
        }
        if (!PartUtils.isZero(textRun.letterSpacing)) {
            styleBuilder.addFloat("letter-spacing", textRun.letterSpacing, "pt");
        }
        styleBuilder.setPosition(Converter.offset(textRun.position(), textRun.baseline()));
        // A direction is written only when the run differs from the enclosing group's direction.
        if (textRun.rightToLeft != isRtl()) {
            styleBuilder.add("direction", textRun.rightToLeft ? "rtl" : "ltr");
        }
        // Right-to-left text is reversed before it is written.
        String text = textRun.rightToLeft ? Converter.reverse(textRun.text) : textRun.text;
        String fontName = textRun.font.family.name;
        String mapped = null;
        // Only single-character runs in the Symbol or Wingdings fonts are remapped.
        if (StringValidator.hasText(text) && text.length() <= 1) {
            SymbolMap symbolMap = null;
            if ("Symbol".equals(fontName)) {
                symbolMap = SymbolMap.SYMBOL;
            } else if ("Wingdings".equals(fontName)) {
                symbolMap = SymbolMap.WINGDINGS;
            }
            if (symbolMap != null && StringValidator.hasText(text)) {
                // Symbol fonts use code points from U+F020 on; map them to their Unicode equivalents.
                StringBuilder sb = new StringBuilder(text.length());
                boolean complete = true;
                for (int i = 0; complete && i < text.length(); i++) {
                    char ch = text.charAt(i);
                    int code = 0;
                    if (ch >= 61472) {
                        int index = ch - 61472;
                        if (index < symbolMap.codes.length) {
                            code = symbolMap.codes[index];
                        }
                    }
                    // A code beyond the table or a zero entry leaves the mapping incomplete, so
                    // mapped stays null and the original text is written.
                    if (code != 0) {
                        sb.append(Converter.fromCodePoint(code));
                    } else {
                        complete = false;
                    }
                }
                mapped = complete ? sb.toString() : null;
            }
        }
        if (mapped != null) {
            // Remapped characters are shown in a serif font instead of the symbol font.
            styleBuilder.add("font-family", "serif");
            text = mapped;
        }
        float metric = Converter.unpackHigh(textRun.metrics);
        // line-height is the font's line height plus the high half of metrics minus the baseline.
        styleBuilder.addFloat("line-height", textRun.font.lineHeight() + metric - textRun.baseline(), "pt");
        if (Units.isValid(textRun.clip)) {
            styleBuilder.setClip(ClipParser.parse(textRun.clip));
        }
        if (this.boxStack.size() == 0) {
            // Text outside any group gets z-index 1.
            styleBuilder.add("z-index", "1");
        }
        writeStyle(styleBuilder);
        ThreadLocal<DocumentBuilderFactory> factory = XmlHolder.FACTORY;
        StringBuilder escaped = new StringBuilder();
        // Only &, <, > and the no-break space are escaped, the last as a numeric reference, before
        // the text goes to writeRaw.
        for (int i = 0; i < text.length(); i++) {
            char ch = text.charAt(i);
            if (ch == '&') {
                escaped.append("&amp;");
            } else if (ch == '<') {
                escaped.append("&lt;");
            } else if (ch == '>') {
                escaped.append("&gt;");
            } else if (ch == '\u00a0') {
                escaped.append("&#xa0;");
            } else {
                escaped.append(ch);
            }
        }
        this.writer.writeRaw(escaped.toString(), false);
        this.writer.endElement(false);
        closeLink(textRun.link);
        if (hasTransform) {
            this.writer.endElement(false);
        }
        // Text replaced by a symbol mapping is not recorded with the resources.
        if (mapped == null) {
            ((Resources) this.resources).recordText(text, textRun.font.family, textRun.rightToLeft);
        }
    }

    @Override
    public final void beginPage(FlowBox flowBox) {
        // The page div is left open, and later output is written inside it.
        this.writer.startElement("div");
        this.writer.attribute("class", Messages.format("{0} {1}", this.context.boxClass(), this.context.pageClass()));
        StyleBuilder styleBuilder = new StyleBuilder();
        styleBuilder.setSize(flowBox.size);
        writeStyle(styleBuilder);
    }

    @Override
    public final void drawImage(RenderNode renderNode) {
        if (isSuppressed()) {
            return;
        }
        flushPendingBox();
        Rectangle bounds = renderNode.getBounds();
        Margins matrix = renderNode.matrix;
        // The node's own matrix is applied before transformRect applies any image-box group
        // transform.
        if (matrix != null) {
            bounds = matrix.applyTo(bounds);
        }
        Rectangle target = transformRect(bounds.topLeft(), bounds.size());
        this.writer.startElement("img");
        this.writer.attribute("class", Messages.format("{0}img", this.context.options.prefix));
        StyleBuilder styleBuilder = new StyleBuilder();
        styleBuilder.setPosition(target.topLeft());
        styleBuilder.setSize(target.size());
        writeStyle(styleBuilder);
        // The image URL comes from the resources and depends on both the data and the node's
        // matrix.
        this.writer.attribute("src", ((Resources) this.resources).imageUrl(renderNode.data, renderNode.matrix));
        writeAltAttr(true);
        this.writer.endElement(false);
    }

    /**
     * Pending shapes are flushed, then an empty named anchor is written at the given position.
     */
    @Override
    public final void drawAnchor(Anchor anchor) {
        flushPendingBox();
        this.writer.startElement("a");
        this.writer.attribute("name", anchor.name);
        StyleBuilder styleBuilder = new StyleBuilder();
        styleBuilder.setPosition(anchor.position);
        writeStyle(styleBuilder);
        this.writer.endElement(true);
    }

    /**
     * Alt text is used once: it is written as alt or title on the first element that calls this
     * and then cleared.
     */
    public final void writeAltAttr(boolean asAlt) {
        String str;
        if (StringValidator.hasText(this.context.altText)) {
            if (asAlt) {
                str = "alt";
            } else {
                str = "title";
            }
            this.writer.attribute(str, this.context.altText);
            this.context.altText = "";
        }
    }

    /**
     * Only the top entry is checked. That is enough because groups reached while suppressed are
     * never pushed.
     */
    public final boolean isSuppressed() {
        return this.boxStack.size() > 0 && this.boxStack.peek().rasterize;
    }

    /**
     * Measures the pending shapes, replaces their transform with a translation to the origin and
     * places them in a FlowBox at least 11 points on each side. pendingBox is cleared before
     * flushBox runs.
     */
    public final void flushPendingBox() {
        if (this.pendingBox == null) {
            return;
        }
        if (this.pageGraphics == null) {
            this.pageGraphics = new LayoutEngine(false, false);
        }
        Rectangle bounds = this.pageGraphics.measure(this.pendingBox);
        FlowBox flowBox = new FlowBox(Math.max(11.0f, bounds.width), Math.max(11.0f, bounds.height));
        this.pendingBox.transform = new Matrix();
        this.pendingBox.transform.translate(-bounds.x, -bounds.y, 1);
        flowBox.place(this.pendingBox);
        this.pendingBox = null;
        flushBox(bounds, flowBox);
    }

    public final boolean isRtl() {
        return this.boxStack.size() > 0 && this.boxStack.peek().rightToLeft;
    }

    /**
     * Position and size are packed longs. When the top group is an image box, the rectangle is
     * mapped through its transform; otherwise it is returned unchanged.
     */
    public final Rectangle transformRect(long position, long size) {
        PartList partList = this.boxStack.size() > 0 ? this.boxStack.peek() : null;
        Rectangle rectangle = new Rectangle(position, size);
        return isImageBox(partList) ? FontUtils.transformedBounds(rectangle, partList.transform) : rectangle;
    }

    public final void writeStyle(StyleBuilder styleBuilder) {
        String style = styleBuilder.toString();
        if (StringValidator.hasText(style)) {
            this.writer.attribute("style", style);
        }
    }

    /**
     * flushBox passes flush as false, since its caller has already dealt with pending shapes.
     * Without inlineSvg the size is written as rounded pixels and the SVG is saved as a file shown
     * through an object element; otherwise the markup from inputSource is inlined.
     */
    public final void writeImage(InputSource inputSource, long position, long size, boolean flush) {
        if (flush) {
            flushPendingBox();
        }
        Rectangle target = transformRect(position, size);
        this.writer.startElement("div");
        this.writer.attribute("class", this.context.boxClass());
        StyleBuilder styleBuilder = new StyleBuilder();
        styleBuilder.setPosition(target.topLeft());
        if (!this.context.options.inlineSvg) {
            long targetSize = target.size();
            // The width is the float in the low 32 bits of the packed size, and the height comes
            // from unpackHeight.
            styleBuilder.addNumber("width", PartUtils.round(Units.toPixels(Float.intBitsToFloat((int) targetSize))), "px");
            styleBuilder.addNumber("height", PartUtils.round(Units.toPixels(Values.unpackHeight(targetSize))), "px");
        }
        // Inside a right-to-left group, the image box is reset to left-to-right.
        if (isRtl()) {
            styleBuilder.add("direction", "ltr");
        }
        writeStyle(styleBuilder);
        if (!this.context.options.inlineSvg) {
            byte[] bytes = ImageBytes.toBytes(inputSource);
            SvgCache svgCache = this.context.svgCache;
            String url = (String)((IndexedMap) svgCache.entries).get(svgCache.key(bytes, null));
            // The cache is keyed by content, so identical SVG bytes are saved only once and share
            // one URL.
            if (url == null) {
                url = this.context.saveResource(Messages.format("{0}.svg", this.context.newId(3)), bytes, false);
                ((IndexedMap) svgCache.entries).put(svgCache.key(bytes, null), url);
            }
            ByteSink byteSink = new ByteSink(0);
            // The source is replaced by the object markup, and seek(0) rewinds it so
            // appendFragment reads it from the start.
            inputSource = byteSink;
            MarkupWriter markupWriter = new MarkupWriter(inputSource, false);
            markupWriter.startElement("object");
            markupWriter.attribute("type", "image/svg+xml");
            markupWriter.attribute("data", url);
            markupWriter.endElement(true);
            markupWriter.close();
            byteSink.seek(0L);
        }
        this.writer.appendFragment(new FragmentSource(inputSource, CharsetCoder.getDefault(), true), true);
        this.writer.endElement(false);
    }

    /**
     * Renders the FlowBox through a fresh renderer into memory, rewinds the result and hands it to
     * writeImage at the rectangle's top-left corner with the box's size.
     */
    public final void flushBox(Rectangle rectangle, FlowBox flowBox) {
        ByteSink byteSink = new ByteSink(0);
        ContentRenderer renderer = this.context.createRenderer(byteSink);
        renderer.target.startDocument();
        flowBox.render(renderer.canvas());
        renderer.target.endDocument();
        byteSink.seek(0L);
        writeImage(byteSink, rectangle.topLeft(), flowBox.size, false);
    }

    public HtmlConverter(RenderContext renderContext) {
        super(renderContext);
        // The context is kept in a typed field as well as passed to the base class.
        this.context = renderContext;
    }
}
