package chart.xml;

import java.util.ArrayList;
import java.util.Iterator;

public class ContentWrapper implements ShapeExtent, Renderer, Output, Visitor, NodeSerializer {
    public int kind;
    public Object target;

    public ContentWrapper(int kind) {
        this.kind = kind;
        if (kind != 13) {
            if (kind != 19) {
                if (kind != 21) {
                    if (kind != 22) {
                        switch (kind) {
                            case 25:
                                target = new StringBuilder();
                                return;
                            case 26: {
                                SaveOptions options = new SaveOptions(50);
                                options.settings.enabled = true;
                                options.depth = 0;
                                options.prettyPrint = false;
                                options.indented = false;
                                target = options;
                                return;
                            }
                            case 27:
                                target = new HeaderFooter[6];
                                return;
                            default:
                                target = new common.SparseList<>(0);
                                return;
                        }
                    }
                    target = new NoteSeparator[6];
                    return;
                }
                return;
            }
            target = new EntryStore();
            return;
        }
        common.Flattener flattener = new common.Flattener();
        target = flattener;
        flattener.tolerance = 5.0;
    }

    public static ShapeBox createResizedCopy(String name, ElementNode source, float width, float height) {
        source.getNodeType();
        ElementNode copy = Drawing.create(9217, name, source.getDocument(), null);
        copy.setAttributes(source.attributes);
        WrapInfo wrap = source.getWrap();
        if (copy.hasLayout() || wrap != null) {
            copy.ensureLayout();
            copy.layout.wrap = wrap;
        }
        boolean behind = source.isBehindText();
        copy.ensureLayout();
        copy.layout.behindText = behind;
        copy.setAnchorKind(source.getAnchorKind());
        copy.width = calc.Units.toEmu(width);
        copy.height = calc.Units.toEmu(height);
        copy.setWrapSide(source.getWrapSide());
        ShapeBox box = new ShapeAdapter(copy, 0);
        box.setSize(geometry.PointMath.pack(width, height));
        return box;
    }

    // Walks up the containers until one of them provides the requested header or footer.
    public static HeaderFooter findHeaderFooter(StoryContainer container, int type, boolean create) {
        HeaderFooter result = null;
        for (; container != null && result == null; container = (StoryContainer) container.parent) {
            if (container.getStories() != null) {
                result = container.getStories().getHeaderFooter(null, type, create);
            }
        }
        return result;
    }

    public static void offsetPoint(app.util.PathMarker figure, int index, float startDx, float startDy, float endDx, float endDy) {
        Object segment = figure.segments.get(index);
        app.util.PolylineSegment polyline = segment instanceof app.util.PolylineSegment ? (app.util.PolylineSegment) segment : null;
        if (polyline != null) {
            nudgePoint(polyline.points, 0, startDx, startDy);
            nudgePoint(polyline.points, 1, endDx, endDy);
        }
    }

    public static int getRowStyleIndex(TableRow row, boolean first) {
        int index = first ? 7 : 9;
        StoryContainer parent = (StoryContainer) row.parent;
        if (((ContainerFormat) parent.format).hasLastRowStyle && row == (TableRow) parent.children.last()) {
            index = first ? 10 : 11;
        } else if (parent.getOptions().bandRows && !row.isHeaderRow()) {
            index = first ? 6 : 8;
        }
        return index;
    }

    public static boolean isCollapsed(ChainableWidget widget) {
        return widget.isFirstPart() && LayoutUtil.getLineCount(widget) > 0
                && LayoutUtil.findAnchor((NodeBox) widget.box) == null;
    }

    public static boolean hasVisibleChild(ChainableWidget widget) {
        ElementNode node = (ElementNode) widget.firstNode;
        Guard field = null;
        for (; node != null; node = (ElementNode) node.getNextNode()) {
            if (NodeTypes.isFieldStart(node.getNodeType()) && !isLinkField(node)) {
                return true;
            }
            if (node.getNodeType() == 0) {
                if (field == null) {
                    field = node instanceof Guard ? (Guard) node : null;
                }
            } else if (!node.isEmptyRun() && (field == null || !node.isInField() || !field.covers(node))) {
                return false;
            }
        }
        return false;
    }

    // Pushes the transforms of all parent frames and returns the frame's own shift.
    public static long accumulateCost(Frame frame, common.RenderContext context, boolean useParent) {
        context.size = (useParent && !frame.isInline() ? ((Frame) frame.getParent()).getBounds() : frame.getBounds()).size();
        FrameParent parent = frame.getParent();
        Frame current = parent instanceof Frame ? (Frame) parent : null;
        while (current != null) {
            long shift = current.content.getTransform().getShift();
            if (current.isInline()) {
                current.content.getTransform().setShift(0L);
            }
            context.transforms.push(current.content.getTransform());
            if (current.isInline()) {
                current.content.getTransform().setShift(shift);
            }
            parent = current.getParent();
            current = parent instanceof Frame ? (Frame) parent : null;
        }
        long shift = frame.content.getTransform().getShift();
        if (frame.isInline()) {
            frame.content.getTransform().setShift(0L);
        }
        return shift;
    }

    public ArrayList<LayoutNode> selectItems(LayoutNode source, int axis, int type, boolean includeSelf, int start, int step, int count) {
        ArrayList<LayoutNode> found = NodeIterator.create((ShapeElementRenderer) target, axis, includeSelf).collect(source);
        ArrayList matching = new ArrayList<>();
        for (LayoutNode node : found) {
            if (ShapeElementRenderer.matches(type, node.type)) {
                matching.add(node);
            }
        }
        if (count < 0) {
            throw new IllegalStateException("Invalid 'cnt' value in iterator attributes.");
        }
        if (count == 0) {
            count = matching.size();
        }
        int index = start - 1;
        int taken = 0;
        if (start == 0) {
            index = 0;
        } else if (start < 0 && start >= -matching.size()) {
            index = matching.size() + start;
        } else if (start < -matching.size()) {
            index = matching.size() + 1;
        }
        if (step == 0) {
            step = 1;
        } else if (step < 0) {
            step = matching.size();
        }
        ArrayList selected = new ArrayList<>();
        for (; index < matching.size() && taken < count; index += step, taken++) {
            selected.add(matching.get(index));
        }
        return selected;
    }

    public ArrayList<LayoutNode> selectAll(IteratorSpec spec, LayoutNode source) {
        NodeSet current = new NodeSet(13);
        current.add(source);
        int i = 0;
        while (true) {
            int[] axes = spec.axes;
            if (i >= axes.length) {
                return (ArrayList) current.items;
            }
            int axis = axes[i];
            boolean[] includeSelf = spec.includeSelf;
            boolean self = i >= includeSelf.length || includeSelf[i];
            int[] types = spec.types;
            int type = i >= types.length ? 0 : types[i];
            int[] starts = spec.starts;
            int start = i >= starts.length ? 1 : starts[i];
            int[] steps = spec.steps;
            int step = i >= steps.length ? 1 : steps[i];
            int[] counts = spec.counts;
            int count = i >= counts.length ? 0 : counts[i];
            NodeSet next = new NodeSet(13);
            Iterator iterator = ((ArrayList) current.items).iterator();
            while (iterator.hasNext()) {
                for (LayoutNode node : selectItems((LayoutNode) iterator.next(), axis, type, self, start, step, count)) {
                    next.add(node);
                }
            }
            i++;
            current = next;
        }
    }

    public boolean isUnsupported(Frame frame) {
        FrameContent content = frame.content;
        common.WarningSink warnings;
        String message;
        if (content == null) {
            warnings = ((RenderSettings) (RenderOptions) target).getWarnings();
            message = "DrawingML SmartArt is not supported.";
        } else {
            if (content.getContentType() != 11) {
                return false;
            }
            if ("application/inkml+xml".equals(((ContentPart) frame.content).part.contentType)) {
                return false;
            }
            warnings = ((RenderSettings) (RenderOptions) target).getWarnings();
            message = "DrawingML ContentPart rendering is not supported.";
        }
        warnings.warn(0, 2, message);
        return true;
    }

    public RenderedFrame renderPart(Frame frame) {
        try {
            if (isUnsupported(frame)) {
                return null;
            }
            int contentType = frame.content.getContentType();
            boolean useParent = false;
            boolean isPicture = contentType == 5;
            if (frame.content.getContentType() == 7 || frame.content.getContentType() == 6
                    || frame.content.getContentType() == 13) {
                useParent = true;
            }
            if (isPicture && (app.util.PartUtils.isZero(frame.getWidth()) || app.util.PartUtils.isZero(frame.getHeight()))) {
                return null;
            }
            common.RenderContext context = new common.RenderContext((RenderOptions) target);
            long shift = accumulateCost(frame, context, useParent);
            RenderedFrame result = OutputBuilder.wrap((common.Group) LayoutUtil.getRenderer(frame).render(context), frame);
            if (frame.isInline()) {
                frame.content.getTransform().setShift(shift);
            }
            return result;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public int getStoryIndex(int type) {
        switch (kind) {
            case 22: {
                int index = type - 12;
                if (index < 0 || index >= ((NoteSeparator[]) target).length) {
                    throw new IllegalArgumentException("Specified argument was out of the range of valid values.\r\nParameter name: storyType");
                }
                return index;
            }
            default: {
                int index = type - 6;
                if (index < 0 || index >= ((HeaderFooter[]) target).length) {
                    throw new IllegalArgumentException("Specified argument was out of the range of valid values.\r\nParameter name: storyType");
                }
                return index;
            }
        }
    }

    public void markDirty() {
        ((PathReader) target).getFigure().closed = true;
    }

    public ZipEntryData findEntry(String name) {
        return (ZipEntryData) ((common.CaseMap) ((EntryStore) target).entries).get(name);
    }

    // Pulls the outline of a stroked rectangle inwards so the stroke stays inside the shape bounds.
    public void applyRectAdjust(common.Group group, ShapeContextBase contextBase) {
        ShapeContext context = (ShapeContext) contextBase;
        if (!context.adjustRect) {
            return;
        }
        if ("rect".equals(((ShapeDefinition) target).getPresetName()) && group.getChildCount() == 1) {
            common.PathShape shape = (common.PathShape) group.getChild(0);
            if (shape.outline.getFigureCount() != 1) {
                return;
            }
            if (shape.stroke == null) {
                return;
            }
            app.util.PathMarker figure = shape.outline.figures.get(0);
            if (figure.segments.size() != 3) {
                return;
            }
            double min = Math.min(context.width, context.height);
            float strokeWidth = shape.stroke.width;
            float offset = strokeWidth / (min < strokeWidth ? (float) min : 2.0F);
            float negative = -offset;
            offsetPoint(figure, 0, negative, negative, offset, negative);
            offsetPoint(figure, 1, offset, negative, offset, offset);
            offsetPoint(figure, 2, offset, offset, negative, offset);
        }
    }

    public void setValue(int index, Object value) {
        ((common.SparseList) target).put(index, value, false);
    }

    // Connects the current point to the start of the path with a line when the figure is still empty.
    public void addColorMarker(app.util.PointBuffer path) {
        if (((PathReader) target).getFigure().segments.size() == 0) {
            long start = path.getFirst(0);
            if (Float.intBitsToFloat((int) start) != Float.intBitsToFloat((int) ((PathReader) target).currentPoint)
                    || geometry.PointMath.getY(start) != geometry.PointMath.getY(((PathReader) target).currentPoint)) {
                app.util.PolylineSegment line = new app.util.PolylineSegment();
                line.points.add(transformPoint(((PathReader) target).currentPoint));
                line.points.add(start);
                core.Lang.addItem(((PathReader) target).getFigure().segments, line);
            }
        }
    }

    public void writeEntries(app.util.InputSource output, String mimeType, ArrayList<EntryOption> options) {
        try {
            common.ZipWriter zip = new common.ZipWriter(output);
            if (findEntry("/mimetype") == null && findEntry("mimetype") == null) {
                zip.writeBytes("mimetype", mimeType.getBytes(java.nio.charset.StandardCharsets.UTF_8));
            }
            for (ZipEntryData entry : (Iterable<ZipEntryData>) (Iterable) (EntryStore) target) {
                entry.data.seek(0L);
                boolean stored = false;
                if (options != null) {
                    for (EntryOption option : options) {
                        if (app.util.Messages.areEqual(option.getName(), entry.name)) {
                            stored = option.isStored();
                            break;
                        }
                    }
                }
                if (stored) {
                    zip.writeBytes(PathUtil.toZipPath(entry.name), entry.data.toByteArray());
                    continue;
                }
                zip.writeStream(PathUtil.toZipPath(entry.name), entry.data, java.util.zip.Deflater.DEFAULT_COMPRESSION);
            }
            zip.output.finish();
            zip.output.flush();
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public void drawErrorBars(Plotter plotter, DrawContext draw) {
        for (int i = 0; i < ((ChartGroup) target).getSeries().getCount(); i++) {
            ChartSeries series = ((ChartGroup) target).getSeries().get(i);
            long offset = computeOffset(plotter, i);
            common.Group group = new common.Group();
            draw.current().add(group);
            draw.stack.push(group);
            if (!geometry.PointMath.isZero(offset)) {
                draw.current().transform = new common.Matrix();
                draw.current().transform.translate(Float.intBitsToFloat((int) offset), geometry.PointMath.getY(offset));
            }
            for (int p = 0; p < series.getPointCount(); p++) {
                DataPoint x = series.getCategories().get(p);
                DataPoint y = series.getValues().get(p);
                if (!DataPoint.isMissing(x) && !DataPoint.isMissing(y)) {
                    ErrorBars xBars = series.primaryErrorBars;
                    if (xBars != null) {
                        drawErrorBar(plotter, xBars, draw, x, y);
                    }
                    ErrorBars yBars = series.secondaryErrorBars;
                    if (yBars != null) {
                        drawErrorBar(plotter, yBars, draw, x, y);
                    }
                }
            }
            draw.pop();
        }
    }

    public void writeFontFaceDecls() {
        XmlWriter writer = ((OdfWriter) target).writer;
        writer.startElement("office:font-face-decls");
        for (FontInfo font : ((OdfWriter) target).document.fontTable.fonts) {
            writeFontFace(font);
        }
        writer.endElement(false);
    }

    public void drawErrorBarLine(Plotter plotter, ErrorBars bars, DrawContext draw, long origin, DataPoint x, DataPoint y, DataPoint amount) {
        long end = errorBarEnd(plotter, bars.direction, amount, x, y);
        common.PathShape shape;
        if (bars.noEndCap) {
            shape = common.PathShape.line(origin, end);
        } else {
            boolean horizontal = useHorizontalCap(origin, end, bars.direction);
            float half = draw.pen.width / 2.0F;
            shape = new common.PathShape();
            int endBits = (int) end;
            float capX = Float.intBitsToFloat(endBits);
            float capY;
            if (horizontal) {
                capX -= half;
                capY = geometry.PointMath.getY(end);
            } else {
                capY = geometry.PointMath.getY(end) - half;
            }
            app.util.PathMarker cap = app.util.PathMarker.line(geometry.PointMath.pack(capX, capY),
                    horizontal ? geometry.PointMath.pack(Float.intBitsToFloat(endBits) + half, geometry.PointMath.getY(end))
                            : ops.PointOps.offsetBy(end, half, Float.intBitsToFloat(endBits)));
            app.util.PathMarker bar = app.util.PathMarker.line(origin, end);
            core.Lang.addItem(shape.outline.figures, cap);
            core.Lang.addItem(shape.outline.figures, bar);
        }
        ChartUtil.applyStyle(shape, bars.getLineFormat(), null, draw.pen.getLineStyle(), 0);
        draw.current().add(shape);
    }

    public void drawErrorBar(Plotter plotter, ErrorBars bars, DrawContext draw, DataPoint x, DataPoint y) {
        int valueType = bars.valueType;
        long origin = valueType == 3 ? errorBarEnd(plotter, bars.direction, bars.getBaseValue(), x, y)
                : plotter.toPoint(x.toDouble(), y.toDouble());
        int type = bars.type;
        if (type == 0 || type == 2) {
            if (bars.minusValues == null) {
                bars.load();
            }
            drawErrorBarLine(plotter, bars, draw, origin, x, y, bars.minusValues.get(x.index));
        }
        int currentType = bars.type;
        if (currentType == 0 || currentType == 1) {
            if (bars.plusValues == null) {
                bars.load();
            }
            drawErrorBarLine(plotter, bars, draw, origin, x, y, bars.plusValues.get(x.index));
        }
    }

    public boolean useHorizontalCap(long start, long end, int direction) {
        boolean sameX = app.util.PartUtils.approxEquals(Float.intBitsToFloat((int) start), Float.intBitsToFloat((int) end));
        if (sameX && app.util.PartUtils.approxEquals(geometry.PointMath.getY(start), geometry.PointMath.getY(end))) {
            ChartGroup group = (ChartGroup) target;
            AxisPair axes = group instanceof AxisPair ? (AxisPair) group : null;
            boolean vertical = direction == 1;
            return !(axes.getYAxis().isReversed() ^ vertical);
        }
        return sameX;
    }

    public Object getProperty(int key) {
        switch (kind) {
            case 0:
                return ((AttributeSource) target).getAttribute(key);
            default:
                return ((Frame) (FrameBase) target).getFrameAttribute(key);
        }
    }

    // Reads an arc given by end point, radii and packed start/sweep angles (in 1/65536 degrees).
    public app.util.PointBuffer readTransform(common.Cursor cursor) {
        app.util.PointBuffer buffer = ((PathReader) target).buffer;
        long[] points = (long[]) buffer.points;
        int index = cursor.index;
        long endPoint = points[index];
        PointFlags flags = buffer.flagsAt(index);
        int radiusIndex = cursor.index + 1;
        cursor.index = radiusIndex;
        long[] all = (long[]) ((PathReader) target).buffer.points;
        long radii = all[radiusIndex];
        int angleIndex = radiusIndex + 1;
        cursor.index = angleIndex;
        long angles = all[angleIndex];
        cursor.index = angleIndex + 1;
        app.util.ArcShape arc = new app.util.ArcShape();
        arc.startAngle = 360.0F - Float.intBitsToFloat((int) angles) / 65536.0F;
        arc.sweep = -geometry.PointMath.getY(angles) / 65536.0F;
        int radiusBits = (int) radii;
        arc.endPoint = sizing.SizeMath.pack(Float.intBitsToFloat(radiusBits) * 2.0F, geometry.PointMath.getY(radii) * 2.0F);
        float x = Float.intBitsToFloat((int) endPoint) - Float.intBitsToFloat(radiusBits);
        arc.startPoint = ArcOrigin.compute(radii, geometry.PointMath.getY(endPoint), x);
        return toPath(arc, flags);
    }

    public boolean isInvisibleSpacer(boolean before) {
        if (!hasBlockingGuard(before)) {
            return false;
        }
        ChainableWidget widget = (ChainableWidget) target;
        if (before && ((NodeStyle) ((NodeBox) widget.box).style).getBorders().sides[4].isVisible()) {
            return true;
        }
        BoxNode other = (NodeBox) (before ? ((NodeBox) widget.box).previous : ((NodeBox) widget.box).next);
        if (((NodeStyle) other.style).getBorders().sides[4].isVisible()
                || ((NodeStyle) other.style).getBorders().sides[5].isVisible()) {
            return true;
        }
        return !((NodeStyle) other.style).getBetweenBorder().isVisible();
    }

    // True when the neighbouring paragraph shares this paragraph's borders and frame, so the border between them is merged.
    public boolean hasBlockingGuard(boolean before) {
        NodeBox current = (NodeBox) ((ChainableWidget) target).box;
        BoxNode other;
        if (before) {
            other = current.previous;
        } else {
            other = current.next;
        }
        boolean matches;
        check: {
            if (other != null && other.getKind() == 32) {
                NodeBox upper;
                if (before) {
                    upper = current;
                } else {
                    upper = (NodeBox) other;
                }
                if (before) {
                    current = (NodeBox) other;
                }
                ElementNode node = current.firstNode;
                while (true) {
                    boolean isBlock;
                    if (node != null) {
                        if (node instanceof BookmarkNode) {
                            node = (ElementNode) node.next;
                            continue;
                        }
                        isBlock = NodeTypes.isBlock(node.getNodeType());
                    } else {
                        isBlock = false;
                    }
                    if (isBlock) {
                        break;
                    }
                    NodeStyle upperStyle = (NodeStyle) upper.style;
                    NodeStyle lowerStyle = (NodeStyle) current.style;
                    if (current.getLeftIndent() == upper.getLeftIndent() && current.getRightIndent() == upper.getRightIndent()) {
                        int side = 0;
                        boolean noBorders = true;
                        while (true) {
                            if (side > 3) {
                                if (upperStyle.getBorders().sides[4].isVisible() && !lowerStyle.getBorders().sides[4].isVisible()
                                        && noBorders && lowerStyle.getBetweenBorder().isVisible()
                                        || upperStyle.getFrame().width != lowerStyle.getFrame().width
                                        || upperStyle.getFrame().height != lowerStyle.getFrame().height
                                        || upperStyle.getFrame().left != lowerStyle.getFrame().left
                                        || upperStyle.getFrame().top != lowerStyle.getFrame().top
                                        || upperStyle.getFrame().horizontalAnchor != lowerStyle.getFrame().horizontalAnchor
                                        || upperStyle.getFrame().verticalAnchor != lowerStyle.getFrame().verticalAnchor) {
                                    break;
                                }
                                matches = true;
                                break check;
                            }
                            noBorders &= !lowerStyle.getBorders().sides[side].isVisible();
                            if (!upperStyle.getBorders().sides[side].equals(lowerStyle.getBorders().sides[side])) {
                                break;
                            }
                            side++;
                        }
                    }
                    break;
                }
            }
            matches = false;
        }
        if (!matches) {
            return false;
        }
        ChainableWidget widget = (ChainableWidget) target;
        return before && widget.isFirstPart() && !widget.continuesFromPrevious()
                || !before && widget.isLastPart() && !widget.continuesOnNext();
    }

    public void writeFontFace(FontInfo font) {
        if (!app.util.StringValidator.hasText(font.name)) {
            return;
        }
        XmlWriter writer = ((OdfWriter) target).writer;
        writer.startElement("style:font-face");
        writer.writeAttribute("style:name", font.name);
        writer.writeAttribute("svg:font-family", app.util.Messages.format("{0}", font.name));
        int pitch = font.pitch;
        writer.writeAttribute("style:font-pitch", OdfEnums.PITCH.nameOf(pitch, ""));
        int family = font.family;
        writer.writeAttribute("style:font-family-generic", OdfEnums.FAMILY.nameOf(family, ""));
        if (font.getCharset() == 2) {
            writer.writeAttribute("style:font-charset", "x-symbol");
        }
        writer.endElement(false);
    }

    public void renderErrorBars(Plotter plotter, DrawContext draw) {
        if (plotter.getOrientation() != 1) {
            return;
        }
        common.Group group = draw.createGroup(14);
        draw.stack.push(group);
        drawErrorBars(plotter, draw);
        draw.pop();
    }

    public common.Graphic parseInk() {
        app.util.InputSource stream = ((ContentPart) target).part.stream;
        stream.seek(0L, 0);
        common.XmlInput xml = new common.XmlInput(stream, true, false);
        common.InkParseState state = new common.InkParseState(xml);
        common.ElementReader reader = new common.InkReader(state);
        common.InkDocument ink = new common.InkDocument(7);
        while (reader.xml().readChild("ink", 0)) {
            int element = common.InkReader.KEYWORDS.indexOf(reader.xml().localName());
            if (element != 0) {
                ArrayList traces;
                common.InkTrace trace;
                if (element != 1) {
                    if (element != 2) {
                        continue;
                    }
                    traces = (ArrayList) ink.traces;
                    trace = common.TraceGroupReader.read((common.InkParseState) reader.state);
                } else {
                    traces = (ArrayList) ink.traces;
                    trace = common.TraceReader.read((common.InkParseState) reader.state);
                }
                core.Lang.addItem(traces, trace);
                continue;
            }
            while (reader.xml().readChild("definitions", 0)) {
                int definition = common.InkReader.KEYWORDS.indexOf(reader.xml().localName());
                if (definition != 4) {
                    if (definition == 5) {
                        ArrayList brushes = (ArrayList) ink.brushes;
                        common.InkParseState brushState = (common.InkParseState) reader.state;
                        common.BrushReader brushReader = new common.BrushReader(brushState);
                        common.Brush brush = new common.Brush();
                        String id = brushReader.xml().getString("id", "");
                        if (app.util.Messages.isEmpty(id)) {
                            throw new common.InkFormatException("Malformed brush structure.");
                        }
                        ((common.CaseMap) ((common.InkParseState) brushReader.state).brushes).put(id, brush, true);
                        while (brushReader.xml().readChild("brush", 0)) {
                            app.util.KeywordTable keywords = common.BrushReader.KEYWORDS;
                            if (keywords.indexOf(brushReader.xml().localName()) != 0) {
                                throw new common.InkFormatException("Invalid Ink Element.");
                            }
                            app.util.ColorValue color;
                            switch (keywords.indexOf(brushReader.xml().getString("name", ""))) {
                                case 1:
                                    brush.width = brushReader.readLength(brush.width);
                                    brush.widthUnits = brushReader.readUnits();
                                    continue;
                                case 2:
                                    brush.height = brushReader.readLength(brush.height);
                                    brush.heightUnits = brushReader.readUnits();
                                    continue;
                                case 3: {
                                    color = brush.color;
                                    String value = brushReader.xml().getString("value", "");
                                    if (!app.util.Messages.isEmpty(value) && value.charAt(0) == '#' && value.length() == 7) {
                                        int rgb = Integer.parseInt(value.substring(1), 16);
                                        int argb = color.a << 24 | rgb;
                                        color = new app.util.ColorValue(argb);
                                    }
                                    break;
                                }
                                case 4: {
                                    app.util.ColorValue current = brush.color;
                                    int alpha = 255 - brushReader.xml().getInt("value", 255 - current.a);
                                    int red = current.r;
                                    int green = current.g;
                                    int blue = current.b;
                                    color = new app.util.ColorValue(alpha, red, green, blue);
                                    break;
                                }
                                case 5: {
                                    int tip = brush.tip;
                                    int shape = keywords.indexOf(brushReader.xml().getString("value", ""));
                                    if (shape != 10) {
                                        if (shape == 11) {
                                            tip = 1;
                                        }
                                    } else {
                                        tip = 0;
                                    }
                                    brush.tip = tip;
                                    continue;
                                }
                                case 6: {
                                    int rasterOp = brush.rasterOp;
                                    String value = brushReader.xml().getString("value", "");
                                    if (!app.util.Messages.isEmpty(value)) {
                                        rasterOp = common.InkEnums.rasterOps.parse(value);
                                    }
                                    brush.rasterOp = rasterOp;
                                    continue;
                                }
                                case 7:
                                    brush.antiAliased = brushReader.readBoolean(brush.antiAliased);
                                    continue;
                                case 8:
                                    brush.fitToCurve = brushReader.readBoolean(brush.fitToCurve);
                                    continue;
                                case 9:
                                    brush.ignorePressure = brushReader.readBoolean(brush.ignorePressure);
                                    continue;
                                default:
                                    continue;
                            }
                            brush.color = color;
                        }
                        core.Lang.addItem(brushes, brush);
                    }
                } else {
                    ArrayList contexts = (ArrayList) ink.contexts;
                    common.InkParseState contextState = (common.InkParseState) reader.state;
                    common.ElementReader contextReader = new common.ContextReader(contextState);
                    common.InkContext inkContext = new common.InkContext();
                    String id = contextReader.xml().getString("id", "");
                    if (app.util.Messages.isEmpty(id)) {
                        throw new IllegalStateException();
                    }
                    ((common.CaseMap) ((common.InkParseState) contextReader.state).contexts).put(id, inkContext, true);
                    while (contextReader.xml().readChild("context", 0)) {
                        if (common.ContextReader.KEYWORDS.indexOf(contextReader.xml().localName()) != 0) {
                            continue;
                        }
                        common.InkParseState sourceState = (common.InkParseState) contextReader.state;
                        common.ElementReader sourceReader = new common.InkSourceReader(sourceState);
                        String sourceId = sourceReader.xml().getString("id", "");
                        if (app.util.Messages.isEmpty(sourceId)) {
                            throw new IllegalStateException();
                        }
                        common.InkSource source = null;
                        while (sourceReader.xml().readChild("inkSource", 0)) {
                            int child = common.InkSourceReader.KEYWORDS.indexOf(sourceReader.xml().localName());
                            if (child != 0) {
                                if (child != 1) {
                                    throw new common.InkFormatException("Invalid inkSource element.");
                                }
                                common.InkParseState propertyState = (common.InkParseState) sourceReader.state;
                                common.ElementReader propertyReader = new common.ChannelPropertiesReader(propertyState);
                                ArrayList properties = new ArrayList<>();
                                while (propertyReader.xml().readChild("channelProperties", 0)) {
                                    if (common.ChannelPropertiesReader.KEYWORDS.indexOf(propertyReader.xml().localName()) != 0) {
                                        throw new common.InkFormatException("Invalid channelProperties element.");
                                    }
                                    String channelName = propertyReader.xml().getString("channel", "");
                                    int channel = common.InkEnums.channels.parse(channelName);
                                    String propertyName = propertyReader.xml().getString("name", "");
                                    int property = common.InkEnums.properties.parse(propertyName);
                                    double value = propertyReader.xml().getDouble("value", Double.NaN);
                                    String units = propertyReader.xml().getString("units", "");
                                    if (app.util.Messages.startsWith(units, "1/", 5)) {
                                        units = units.substring(2);
                                        value = 1.0 / value;
                                    }
                                    int unit = common.InkEnums.units.parse(units);
                                    properties.add(new common.ChannelProperty(channel, property, value, unit));
                                }
                                source.channelProperties = properties;
                                continue;
                            }
                            common.InkParseState formatState = (common.InkParseState) sourceReader.state;
                            common.ElementReader formatReader = new common.TraceFormatReader(formatState);
                            common.TraceFormat format = new common.TraceFormat(1);
                            while (formatReader.xml().readChild("traceFormat", 0)) {
                                app.util.KeywordTable keywords = common.TraceFormatReader.KEYWORDS;
                                if (keywords.indexOf(formatReader.xml().localName()) != 0) {
                                    throw new common.InkFormatException("Invalid traceFormat element.");
                                }
                                ArrayList channels = format.channels;
                                String type = formatReader.xml().getString("type", "decimal");
                                int typeKeyword = keywords.indexOf(type);
                                common.Channel channel;
                                if (typeKeyword != 1 && typeKeyword != 2 && typeKeyword != 3) {
                                    if (typeKeyword != 4) {
                                        String message = app.util.Messages.format("Invalid channel type: {0}.", type);
                                        throw new common.InkFormatException(message);
                                    }
                                    String name = formatReader.xml().getString("name", "");
                                    int channelId = common.InkEnums.channels.parse(name);
                                    channel = new common.BooleanChannel(channelId);
                                } else {
                                    String name = formatReader.xml().getString("name", "");
                                    int channelId = common.InkEnums.channels.parse(name);
                                    common.NumericChannel numeric = new common.NumericChannel(channelId);
                                    channel = numeric;
                                    String units = formatReader.xml().getString("units", "");
                                    numeric.units = common.InkEnums.units.parse(units);
                                    numeric.max = formatReader.xml().getDouble("max", Double.NaN);
                                    formatReader.xml().getDouble("min", Double.NaN);
                                    app.util.Messages.compare(formatReader.xml().getString("orientation", "+ve"), "-ve", 6);
                                }
                                core.Lang.addItem(channels, channel);
                            }
                            source = new common.InkSource(format);
                            ((common.CaseMap) ((common.InkParseState) sourceReader.state).inkSources).put(sourceId, source, true);
                        }
                        inkContext.inkSource = source;
                    }
                    core.Lang.addItem(contexts, inkContext);
                }
            }
        }
        common.Matrix transform = computeInkTransform(ink, ((ContentPart) target).getTransform());
        transform.multiply(((ContentPart) target).getTransform().toMatrix());
        common.InkGroup group = new common.InkGroup();
        common.InkRenderer renderer = new common.InkRenderer(group, transform);
        ink.accept(renderer);
        return (common.Group) renderer.result;
    }

    public long transformPoint(long point) {
        return mapPoint(point, PointFlags.of(point, ((PathReader) target).settings.isRelativeX(),
                ((PathReader) target).settings.isRelativeY()));
    }

    public ChartPart getTextBox() {
        FrameContent content = ((Frame) target).content;
        return content instanceof ChartPart ? (ChartPart) content : null;
    }

    @Override
    public common.Graphic render(common.RenderContext context) {
        switch (this.kind) {
            case 4:
                ((RenderSettings) context.options).getWarnings().warnFormat(0, 2,
                        "Rendering of {0} is not supported", ((FrameContent) target).getContentType());
                return new common.Group();
            case 9: {
                common.Graphic graphic;
                if ("application/inkml+xml".equals(((ContentPart) target).part.contentType)) {
                    graphic = parseInk();
                } else {
                    ((RenderSettings) context.options).getWarnings().warnFormat(0, 2,
                            "Rendering of '{0}' content part is not supported", ((ContentPart) target).part.contentType);
                    graphic = new common.Group();
                }
                return graphic;
            }
            default: {
                common.Group result;
                if (!(Float.intBitsToFloat((int) context.size) < 0.05) && !(sizing.SizeMath.height(context.size) < 0.05)) {
                    context.transforms.push(getTextBox().getTransform());
                    boolean customClip = getTextBox().clip != null;
                    ClipBox previousClip = ((RenderSettings) context.options).getClipBox();
                    if (customClip) {
                        RenderOptions options = context.options;
                        ClipRegion clip = getTextBox().clip;
                        ((RenderSettings) options).clipBox = clip;
                    }
                    DrawContext draw = new DrawContext(getTextBox(), context);
                    Frame frame = (Frame) target;
                    ChartLayout layout = new ChartLayout(frame, draw);
                    for (ChartGroup group : layout.getChart().getGroups()) {
                        if (!group.isEmpty()) {
                            int displayBlanks = group.chart.options.displayBlanks;
                            if (displayBlanks != 1) {
                                if (displayBlanks == 2) {
                                    // Missing values are plotted as zero.
                                    for (ChartSeries series : group.getSeries()) {
                                        PointSeries values = series.getValues();
                                        for (int p = 0; p < series.getPointCount(); p++) {
                                            if (values.get(p) == null) {
                                                PointValues store = values.getData();
                                                NumericPoint zero = new NumericPoint(p, 0.0, false);
                                                store.ensureLoaded();
                                                store.getItems().add(zero);
                                            }
                                        }
                                    }
                                }
                            } else {
                                // Missing values are interpolated between their neighbours.
                                for (ChartSeries series : group.getSeries()) {
                                    PointSeries values = series.getValues();
                                    PointSeries categories = series.getCategories();
                                    common.IntMap present = new common.IntMap<>();
                                    for (int p = 0; p < series.getPointCount(); p++) {
                                        DataPoint point = series.getValues().get(p);
                                        if (point != null) {
                                            present.put(p, point);
                                        }
                                    }
                                    int k = 0;
                                    while (k < present.count - 1) {
                                        int from = present.keyAt(k);
                                        k++;
                                        int to = present.keyAt(k);
                                        DataPoint x1 = categories.get(from);
                                        DataPoint y1 = values.get(from);
                                        DataPoint x2 = categories.get(to);
                                        DataPoint y2 = values.get(to);
                                        if (!DataPoint.isMissing(x1) && !DataPoint.isMissing(y1) && !DataPoint.isMissing(x2)
                                                && !DataPoint.isMissing(y2)) {
                                            long start = geometry.PointMath.pack(x1.toFloat(), y1.toFloat());
                                            long end = geometry.PointMath.pack(x2.toFloat(), y2.toFloat());
                                            PointSeries filled = series.getValues();
                                            while (++from < to) {
                                                DataPoint x = categories.get(from);
                                                if (x != null) {
                                                    long point = ChartUtil.interpolate(start, end, x.toFloat());
                                                    PointValues store = filled.getData();
                                                    NumericPoint inserted = new NumericPoint(from, geometry.PointMath.getY(point), false);
                                                    store.ensureLoaded();
                                                    store.getItems().add(inserted);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            if (group.isStacked()) {
                                group.cachedIndex = -1;
                                double[] totals = ChartUtil.totals(group);
                                double[] positive = new double[group.getCategoryCount()];
                                double[] negative = new double[group.getCategoryCount()];
                                for (ChartSeries series : group.getSeries()) {
                                    if (series.getValues().getValueType() == 2) {
                                        PointSeries values = series.getValues();
                                        for (int p = 0; p < group.getCategoryCount(); p++) {
                                            DataPoint point = values.getData().get(p);
                                            boolean labeled = point != null && point.kind == 2;
                                            String label = labeled ? ((LabeledPoint) point).label : null;
                                            double value;
                                            if (labeled && !Double.isNaN(point.toDouble())) {
                                                value = point.toDouble();
                                            } else {
                                                value = 0.0;
                                            }
                                            double[] sums;
                                            if (value < 0.0 && group.isGrouped()) {
                                                sums = negative;
                                            } else {
                                                sums = positive;
                                            }
                                            sums[p] += value;
                                            double stacked = group.isPercentStacked() ? sums[p] / totals[p] : sums[p];
                                            PointValues store = values.getData();
                                            LabeledPoint updated = new LabeledPoint(p, stacked, label);
                                            store.ensureLoaded();
                                            store.getItems().add(updated);
                                        }
                                        series.getValues().getData().setCount(group.getCategoryCount());
                                    }
                                }
                            }
                        }
                        SeriesPainter painter;
                        switch (group.getChartType()) {
                            case 0:
                            case 1:
                                painter = new SeriesRenderer(group, 2);
                                break;
                            case 2:
                            case 3:
                                painter = new AreaRenderer(group);
                                break;
                            case 4:
                                painter = new RadarRenderer(group);
                                break;
                            case 5:
                                painter = new SeriesRenderer(group, 1);
                                break;
                            case 6:
                                painter = new SeriesRenderer(group, 0);
                                break;
                            case 7:
                            case 8:
                            case 9:
                                painter = new PieRenderer(group);
                                break;
                            case 10:
                            case 11:
                                painter = new BarRenderer(group);
                                break;
                            case 12:
                                painter = new BubbleRenderer(group);
                                break;
                            case 13:
                            case 14:
                                painter = new SurfaceRenderer(group);
                                break;
                            case 15:
                                painter = new StockRenderer(group);
                                break;
                            default:
                                throw new IllegalArgumentException("Unexpected chart type.");
                        }
                        group.painter = painter;
                    }
                    app.util.Bounds area = layout.getArea();
                    common.PathShape background;
                    if (!layout.definition.rounded) {
                        background = common.PathShape.fromRect(area);
                    } else {
                        float radius = Math.min(Math.min(254000.0F, area.height), area.width);
                        background = new common.PathShape();
                        app.util.PathMarker figure = new app.util.PathMarker();
                        core.Lang.addItem(background.outline.figures, figure);
                        app.util.ArcShape topLeft = new app.util.ArcShape(new app.util.Bounds(area.x, area.y, radius, radius), 180.0, 90.0);
                        app.util.ArcShape topRight = new app.util.ArcShape(new app.util.Bounds(area.getRight() - radius, area.y, radius, radius), 270.0, 90.0);
                        app.util.ArcShape bottomRight = new app.util.ArcShape(new app.util.Bounds(area.getRight() - radius, area.getBottom() - radius, radius, radius), 0.0, 90.0);
                        app.util.ArcShape bottomLeft = new app.util.ArcShape(new app.util.Bounds(area.x, area.getBottom() - radius, radius, radius), 90.0, 90.0);
                        figure.addArc(topLeft);
                        figure.addArc(topRight);
                        figure.addArc(bottomRight);
                        figure.addArc(bottomLeft);
                        figure.closed = true;
                    }
                    ShapeFormat format = layout.definition.getShapeFormat();
                    ChartPen pen = layout.draw.pen;
                    if (pen.lineStyle == null) {
                        pen.lineStyle = new LineStyle(pen.format);
                    }
                    ChartUtil.applyStyle(background, format, null, pen.lineStyle, 0);
                    layout.draw.current().add(background);
                    common.Group clipGroup = new common.Group();
                    clipGroup.clip = common.ClipFactory.fromRect(layout.getArea());
                    DrawContext chartDraw = layout.draw;
                    chartDraw.current().add(clipGroup);
                    chartDraw.stack.push(clipGroup);
                    float left = layout.left;
                    layout.left = layout.getSpacing() + left;
                    float top = layout.top;
                    layout.top = layout.getSpacing() + top;
                    float right = layout.right;
                    layout.right = layout.getSpacing() + right;
                    float bottom = layout.bottom;
                    layout.bottom = layout.getSpacing() + bottom;
                    PlotAreaDef plot = layout.definition.plotArea;
                    if (plot.isVisible()) {
                        float gap = calc.Units.toEmu(1.0);
                        layout.top += gap;
                        ChartElement element = new DataTableElement(plot, layout.draw, layout.getArea());
                        layout.arrange(element);
                        layout.top += element.isOverlay() ? -gap : layout.getSpacing();
                        core.Lang.addItem(layout.elements, element);
                    }
                    TitleElement title = new TitleElement(layout.definition, layout.draw, layout.getArea());
                    TitleLayout titleLayout = title.layout;
                    if (!(titleLayout != null && titleLayout.overlay)) {
                        layout.draw.titlePosition = title.getPosition();
                        int position = title.getPosition();
                        if (position != 1) {
                            if (position != 2) {
                                float size;
                                if (position != 3) {
                                    if (position == 4) {
                                        layout.top += title.size;
                                    } else if (position == 5) {
                                        size = layout.measure(title);
                                        layout.right += size;
                                        layout.draw.titleOffset = size;
                                    }
                                } else {
                                    size = layout.measure(title);
                                    layout.right += size;
                                    layout.draw.titleOffset = size;
                                }
                            } else {
                                float titleLeft = layout.left;
                                layout.left = layout.measure(title) + titleLeft;
                            }
                        } else {
                            layout.bottom += title.size;
                        }
                    }
                    layout.title = title;
                    ArrayList axes = new ArrayList<>();
                    axes.addAll(layout.getAxes(true));
                    axes.addAll(layout.getAxes(false));
                    for (ChartAxis axis : (ArrayList<ChartAxis>) axes) {
                        layout.placeAxis(axis, false);
                        layout.placeAxis(axis, true);
                    }
                    common.Group plotGroup = (layout.plot = new PlotElement(layout.definition.plotArea, layout.draw, layout.getArea())).build();
                    if (layout.definition.plotArea.layout.isManual()) {
                        layout.title = new TitleElement(layout.definition, layout.draw, layout.title.bounds);
                    }
                    TitleElement currentTitle = layout.title;
                    TitleLayout currentLayout = currentTitle.layout;
                    if (currentLayout != null && currentLayout.mode != 0) {
                        currentTitle.render();
                        if (currentTitle.group.getChildCount() > 0) {
                            currentTitle.draw.current().add(currentTitle.group);
                        }
                    }
                    app.util.Bounds inner;
                    if (layout.getChart().hasInnerLayout()) {
                        inner = layout.plot.inner;
                    } else {
                        PlotElement plotArea = layout.plot;
                        common.Matrix shift = new common.Matrix();
                        app.util.Bounds bounds = plotArea.inner;
                        shift.translate(bounds.x, bounds.y);
                        inner = ops.RectOps.transform(plotArea.getOuter(), shift);
                    }
                    app.util.Bounds dataArea = BoundsCalculator.measure(false, false, plotGroup);
                    if (layout.getChart().hasInnerLayout()) {
                        if (layout.getChart().axes.size() > 0) {
                            Iterator iterator = ((common.SparseList.Values) layout.getChart().axes.values()).iterator();
                            float leftExtra = 0.0F;
                            float bottomExtra = 0.0F;
                            while (true) {
                                common.SparseList.Values.ValueIterator cursor = (common.SparseList.Values.ValueIterator) iterator;
                                if (!cursor.hasNext()) {
                                    break;
                                }
                                ChartAxis axis = (ChartAxis) cursor.next();
                                if (!axis.isDeleted() && !axis.isHidden()) {
                                    float size;
                                    if (axis.getPosition() == 3 && !axis.isVertical()) {
                                        float labels = axis.getLabels().getWidth();
                                        size = axis.getGap() + labels;
                                        leftExtra += size;
                                    } else {
                                        if (axis.getPosition() != 0 || !axis.isVertical()) {
                                            continue;
                                        }
                                        float labelHeight = axis.getLabelHeight();
                                        size = axis.getGap() + labelHeight;
                                    }
                                    bottomExtra += size;
                                }
                            }
                            float x = dataArea.x;
                            float margin = layout.margin;
                            float newX = x - margin;
                            float newWidth = 2.0F * margin + dataArea.width;
                            app.util.Bounds plotInner = layout.plot.inner;
                            float newY = plotInner.y - leftExtra;
                            float newHeight = plotInner.height + bottomExtra + margin;
                            float dataHeight = dataArea.height;
                            if (newHeight < dataHeight) {
                                newY = dataArea.y;
                                newHeight = dataHeight + margin;
                            }
                            dataArea = new app.util.Bounds(newX, newY, newWidth, newHeight);
                        }
                    } else {
                        dataArea = layout.getArea();
                    }
                    for (ChartElement element : layout.elements) {
                        element.group.transform = new common.Matrix();
                        if ((element.getManualLayout() != null ? element.getManualLayout().position : null) != null) {
                            float x = Float.intBitsToFloat((int) element.draw.scale) - element.getOffsetX();
                            float y = sizing.SizeMath.height(element.draw.scale) - element.getOffsetY();
                            app.util.Bounds bounds = element.bounds;
                            float boundsX = bounds.x;
                            if (!(boundsX > x)) {
                                x = boundsX;
                            }
                            float boundsY = bounds.y;
                            if (!(boundsY > y)) {
                                y = boundsY;
                            }
                            element.group.transform.translate(x, y);
                        } else {
                            element.place(dataArea, inner);
                        }
                        if (element.group.getChildCount() > 0) {
                            element.draw.current().add(element.group);
                        }
                    }
                    // Embedded shapes are scaled to the chart size and rendered on top.
                    common.RenderContext innerContext = new common.RenderContext(layout.draw.settings);
                    FrameCollection children = layout.chartFrame.getChildFrames();
                    FrameIterator frames = new FrameIterator<>(children);
                    while (frames.hasNext()) {
                        Frame child = (Frame) frames.next();
                        float childX = Float.intBitsToFloat((int) child.position);
                        float scaledX = Float.intBitsToFloat((int) layout.draw.scale) * childX;
                        float childY = geometry.PointMath.getY(child.position);
                        long position = geometry.PointMath.pack(scaledX, sizing.SizeMath.height(layout.draw.scale) * childY);
                        long extent;
                        if (child.sizeMode == 0) {
                            extent = child.extent;
                        } else {
                            float extentX = Float.intBitsToFloat((int) child.extent);
                            float scaledExtentX = Float.intBitsToFloat((int) layout.draw.scale) * extentX;
                            float extentY = geometry.PointMath.getY(child.extent);
                            extent = geometry.PointMath.pack(scaledExtentX, sizing.SizeMath.height(layout.draw.scale) * extentY);
                        }
                        ShapeTransform transform = child.content.getTransform();
                        boolean rotated = ChartUtil.isQuarterTurn(transform.rotation.degrees());
                        float width = (float) (rotated ? transform.height : transform.width);
                        float height = (float) (rotated ? transform.width : transform.height);
                        float extentX = Float.intBitsToFloat((int) extent);
                        int positionBits = (int) position;
                        float dx = Math.abs(extentX - Float.intBitsToFloat(positionBits));
                        float dy = Math.abs(geometry.PointMath.getY(extent) - geometry.PointMath.getY(position));
                        if (!app.util.PartUtils.isZero(dx) || !app.util.PartUtils.isZero(dy)) {
                            double scaleX;
                            if (app.util.PartUtils.isZero(width)) {
                                scaleX = 1.0;
                            } else {
                                scaleX = dx / width;
                            }
                            double scaleY = app.util.PartUtils.isZero(height) ? 1.0 : dy / height;
                            ShapeTransform saved = transform.copy();
                            transform.width *= scaleX;
                            transform.height *= scaleY;
                            app.util.Bounds rotatedBounds = ops.RectOps.rotatedBounds(transform.getBounds(), (float) transform.rotation.degrees());
                            transform.translate(Float.intBitsToFloat(positionBits) - (rotated ? rotatedBounds.x : (float) transform.left),
                                    geometry.PointMath.getY(position) - (rotated ? rotatedBounds.y : (float) transform.top));
                            FrameContent content = child.content;
                            ChartFrameContent chartContent = content instanceof ChartFrameContent ? (ChartFrameContent) content : null;
                            if (chartContent != null) {
                                layout.registerChart(chartContent.chartData);
                            } else if (child.content instanceof PictureContent) {
                                layout.registerPicture(child);
                            }
                            Renderer renderer = LayoutUtil.getRenderer(child);
                            layout.draw.current().add(renderer.render(innerContext));
                            child.content.setTransform(saved);
                        }
                    }
                    layout.draw.pop();
                    result = draw.current();
                    if (customClip) {
                        ((RenderSettings) context.options).clipBox = previousClip;
                    }
                    context.transforms.pop();
                } else {
                    result = new common.Group();
                }
                return result;
            }
        }
    }

    public int readCubics(PathSegment command, int index) {
        int n = 0;
        while (n < command.count) {
            PathReader reader = (PathReader) target;
            PointFlags startFlags = reader.currentFlags;
            long start = reader.currentPoint;
            app.util.PointBuffer buffer = reader.buffer;
            PointFlags firstFlags = buffer.flagsAt(index);
            long[] points = (long[]) buffer.points;
            int second = index + 1;
            long control1 = points[index];
            PointFlags secondFlags = buffer.flagsAt(second);
            int third = second + 1;
            long control2 = points[second];
            PointFlags endFlags = buffer.flagsAt(third);
            long end = reader.currentPoint = ((long[]) reader.buffer.points)[third];
            reader.currentFlags = endFlags;
            long p0 = mapPoint(start, startFlags);
            long p1 = mapPoint(control1, firstFlags);
            long p2 = mapPoint(control2, secondFlags);
            long p3 = mapPoint(end, endFlags);
            core.Lang.addItem(((PathReader) target).getFigure().segments, new app.util.CurveSegment(p0, p1, p2, p3));
            n++;
            index = third + 1;
        }
        ((PathReader) target).currentSegment = null;
        return index;
    }

    // Guesses from character statistics whether the content is plain delimited text.
    public FormatGuess detectTextFormat() {
        int runLength = 0;
        int runs = 0;
        int runTotal = 0;
        int chars = 0;
        int letters = 0;
        int lines = 0;
        int controls = 0;
        int nulls = 0;
        int maxNulls = 0;
        boolean hasFormatChars = false;
        while (true) {
            boolean hasNext = ((common.TextScanner) target).hasNext();
            if (!hasNext) {
                break;
            }
            char c = ((common.TextScanner) target).next();
            if (geom.Points.isFormatChar(c)) {
                hasFormatChars = true;
            }
            if (isControlChar(c) && !isAllowedControl(c, ((common.TextScanner) target).source.encoding.spec.codePage)) {
                controls++;
            }
            if (c == '\0') {
                if (++nulls > maxNulls) {
                    maxNulls = nulls;
                }
            } else {
                nulls = 0;
            }
            chars++;
            if (ops.CharOps.isSeparator(c) || c == '\n' || c == '\u0085' || c == ',' || c == ';' || c == '|'
                    || c == '\f' || c == '\u0007') {
                if (runLength != 0) {
                    runs++;
                    runTotal += runLength;
                    runLength = 0;
                }
                if (c == '\n' || c == '\u0085') {
                    lines++;
                }
                continue;
            }
            runLength++;
            if (Character.isLetterOrDigit(c)) {
                letters++;
            }
        }
        if (runLength != 0) {
            runs++;
            runTotal += runLength;
        }
        int score;
        if (chars > 0 && (double) letters / chars >= 0.3) {
            score = 2;
        } else {
            score = 0;
        }
        if (lines > 0 && chars / lines < 200) {
            score++;
        }
        if (runs > 0 && runTotal / runs < 50) {
            score++;
        }
        if (maxNulls > 2) {
            score -= 2;
        }
        if ((controls > 2 ? score - controls * 100 / chars : score + 1) >= 2) {
            FormatGuess guess = new FormatGuess();
            guess.format = 62;
            guess.source = ((common.TextScanner) target).source;
            guess.hasFormatChars = hasFormatChars;
            return guess;
        }
        return null;
    }

    public int readQuadrantArcs(PathSegment command, int index, boolean clockwise) {
        for (int n = 0; n < command.count; n++) {
            common.Cursor cursor = new common.Cursor(index, 2);
            appendPath(readSegment(cursor, clockwise));
            index = cursor.index;
            clockwise ^= true;
        }
        ((PathReader) target).includeCurrent = false;
        return index;
    }

    public void loadEntries(app.util.InputSource input) {
        common.ZipReader reader = new common.ZipReader(input);
        try {
            while (reader.next()) {
                String name = PathUtil.fromZipPath(reader.getEntryName());
                ZipEntryData entry = new ZipEntryData(name);
                ((common.CaseMap) ((EntryStore) target).entries).put(entry.name, entry, true);
                app.util.ByteSink data = entry.data;
                reader.copyTo(data);
                entry.data.seek(0L);
            }
        } finally {
            reader.close();
        }
    }

    public common.Group buildGroup(ShapeContextBase context) {
        GuideList guides = ((ShapeDefinition) target).guides;
        ShapeContext shapeContext = (ShapeContext) context;
        guides.setSize(shapeContext.width, shapeContext.height);
        common.Group group = new common.Group();
        for (ShapeElement element : ((ShapeDefinition) target).elements) {
            common.PathShape shape = new ShapeElementRenderer(element).buildPath(context);
            if (shape != null) {
                group.add(shape);
            }
        }
        applyRectAdjust(group, context);
        return group;
    }

    public NoteSeparator copyStory(int type) {
        int index = getStoryIndex(type);
        StoryBase story = ((NoteSeparator[]) target)[index];
        if (story == null) {
            return null;
        }
        NoteSeparator copy = new NoteSeparator(story.document, type);
        StoryCopier.copy(story, copy);
        return copy;
    }

    // Reads a quarter-ellipse segment from the current point to the next point.
    public app.util.PointBuffer readSegment(common.Cursor cursor, boolean clockwise) {
        PathReader reader = (PathReader) target;
        PointMapper mapper = reader.mapper;
        long start = mapper.toAbsolute(reader.currentPoint, reader.currentFlags);
        PointFlags startFlags = new PointFlags(false, false);
        app.util.PointBuffer buffer = ((PathReader) target).buffer;
        long[] points = (long[]) buffer.points;
        int index = cursor.index;
        long point = points[index];
        PointFlags flags = buffer.flagsAt(index);
        reader.currentPoint = point;
        reader.currentFlags = flags;
        long end = mapper.toAbsolute(reader.currentPoint, reader.currentFlags);
        PointFlags endFlags = new PointFlags(false, false);
        cursor.index++;
        int endBits = (int) end;
        float endX = Float.intBitsToFloat(endBits);
        int startBits = (int) start;
        float dx = Math.abs(endX - Float.intBitsToFloat(startBits));
        float dy = Math.abs(geometry.PointMath.getY(end) - geometry.PointMath.getY(start));
        float cornerX;
        float cornerY;
        if (clockwise) {
            cornerX = Float.intBitsToFloat(startBits) - dx;
            cornerY = geometry.PointMath.getY(end);
        } else {
            cornerX = Float.intBitsToFloat(endBits) - dx;
            cornerY = geometry.PointMath.getY(start);
        }
        long origin = geometry.PointMath.pack(cornerX, cornerY - dy);
        long size = sizing.SizeMath.pack(dx * 2.0F, dy * 2.0F);
        float startX = Float.intBitsToFloat(startBits);
        float targetX = Float.intBitsToFloat(endBits);
        float startAngle = 0.0F;
        float sweep;
        if (startX < targetX && geometry.PointMath.getY(start) < geometry.PointMath.getY(end)) {
            if (clockwise) {
                startAngle = 270.0F;
                sweep = 90.0F;
            } else {
                startAngle = 180.0F;
                sweep = -90.0F;
            }
        } else if (Float.intBitsToFloat(startBits) < Float.intBitsToFloat(endBits) && geometry.PointMath.getY(start) > geometry.PointMath.getY(end)) {
            if (!clockwise) {
                startAngle = 180.0F;
                sweep = 90.0F;
            } else {
                startAngle = 90.0F;
                sweep = -90.0F;
            }
        } else if (Float.intBitsToFloat(startBits) > Float.intBitsToFloat(endBits) && geometry.PointMath.getY(start) > geometry.PointMath.getY(end)) {
            if (clockwise) {
                startAngle = 90.0F;
                sweep = 90.0F;
            } else {
                sweep = -90.0F;
            }
        } else {
            if (!(Float.intBitsToFloat(startBits) > Float.intBitsToFloat(endBits)) || !(geometry.PointMath.getY(start) < geometry.PointMath.getY(end))) {
                app.util.PointBuffer line = new app.util.PointBuffer(1);
                long mappedStart = mapPoint(start, startFlags);
                long mappedEnd = mapPoint(end, endFlags);
                line.appendQuad(mappedStart, mappedStart, mappedEnd, mappedEnd);
                return line;
            }
            if (!clockwise) {
                sweep = 90.0F;
            } else {
                startAngle = 270.0F;
                sweep = -90.0F;
            }
        }
        app.util.ArcShape arc = new app.util.ArcShape();
        arc.startPoint = origin;
        arc.endPoint = size;
        arc.startAngle = startAngle;
        arc.sweep = sweep;
        return toPath(arc, startFlags);
    }

    public void appendPath(app.util.PointBuffer path) {
        for (int i = 0; i < path.getCount(); i++) {
            core.Lang.addItem(((PathReader) target).getFigure().segments, new app.util.CurveSegment(path.getFirst(i), path.getSecond(i), path.getThird(i), path.getFourth(i)));
        }
    }

    @Override
    public boolean accepts(StyleRef ref) {
        return !((java.util.HashSet<Integer>) target).contains(ref.styleId);
    }

    public boolean showsSideBorders() {
        ChainableWidget widget = (ChainableWidget) target;
        if (((NodeBox) widget.box).isHidden()) {
            return false;
        }
        ElementNode first = widget.getFirstLeaf(true, true);
        if (first == null) {
            return false;
        }
        if (NodeTypes.isFieldStart(first.getNodeType()) && !isLinkField(first)) {
            return false;
        }
        if (first.getNodeType() != 21788 && first.getNodeType() != 21779) {
            return true;
        }
        return widget.continuesOnNext() && widget.continuesFromPrevious();
    }

    public int getIndentOffset() {
        ChainableWidget widget = (ChainableWidget) target;
        if (((NodeStyle) ((NodeBox) widget.box).style).ignoresIndent()) {
            return 0;
        }
        int indent = ((NodeBox) widget.box).getFirstLineIndent();
        if (widget.endsParagraph()) {
            if (indent > 0) {
                return -indent;
            }
            return 0;
        }
        if (indent < 0) {
            return indent;
        }
        return 0;
    }

    public Border getTopBorder() {
        ChainableWidget widget = (ChainableWidget) target;
        if (((NodeBox) widget.box).isHidden()) {
            return Border.NONE;
        }
        if (!hasBlockingGuard(true) && widget.isFirstPart() && !hasVisibleChild(widget)) {
            return ((NodeStyle) ((NodeBox) widget.box).style).getBorders().sides[0];
        }
        return Border.NONE;
    }

    public Border getBottomBorder() {
        ChainableWidget widget = (ChainableWidget) target;
        if (((NodeBox) widget.box).isHidden()) {
            return Border.NONE;
        }
        if (hasBlockingGuard(false)) {
            return ((NodeStyle) ((NodeBox) ((NodeBox) widget.box).next).style).getBorders().sides[4];
        }
        if (widget.endsParagraph() && !hasVisibleChild(widget)) {
            return ((NodeStyle) ((NodeBox) widget.box).style).getBorders().sides[3];
        }
        return Border.NONE;
    }

    @Override
    public String serialize(Node node) {
        node.getDocument();
        if (node.getNodeType() == 31) {
            throw new IllegalStateException("GlossaryDocument isn't supported!");
        }
        if (node.getDocument().getNodeType() == 31) {
            throw new IllegalStateException("Children nodes of GlossaryDocument aren't supported!");
        }
        app.util.ByteSink buffer = new app.util.ByteSink(0);
        String result;
        try {
            node.getDocument();
            RootNode document = node.getDocument();
            LayoutState state = document.layoutState;
            XmlExportContext exportContext = new XmlExportContext(document, buffer, null, (SaveOptions) target);
            NodeMapper mapper = new NodeMapper();
            mapper.init(exportContext);
            if (mapper.getNodeMap().containsKey(node)) {
                node = (Node) mapper.getNodeMap().get(node);
            } else {
                Composite composite = node instanceof Composite ? (Composite) node : null;
                if (composite != null && mapper.clones.composites.containsKey(composite)) {
                    node = (Node) mapper.clones.composites.get(composite);
                }
            }
            new XmlNodeExporter(document, buffer, null, (SaveOptions) target, exportContext, null, null).export(node);
            mapper.finish();
            document.layoutState = state;
            buffer.seek(0L);
            SaveOptions options = (SaveOptions) target;
            app.util.CharsetCoder encoding = options != null ? options.encoding : app.util.CharsetCoder.getDefault();
            common.TextReader reader = new common.TextReader(buffer, encoding, true);
            try {
                result = reader.readToEnd();
            } finally {
                reader.close();
            }
        } finally {
            buffer.closeSource();
        }
        return result;
    }

    public Border getRightBorder() {
        ChainableWidget widget = (ChainableWidget) target;
        if (((NodeBox) widget.box).isHidden()) {
            return Border.NONE;
        }
        if (showsSideBorders()) {
            return ((NodeStyle) ((NodeBox) widget.box).style).getBorders().sides[2];
        }
        return Border.NONE;
    }

    public Border getLeftBorder() {
        ChainableWidget widget = (ChainableWidget) target;
        if (((NodeBox) widget.box).isHidden()) {
            return Border.NONE;
        }
        if (showsSideBorders()) {
            return ((NodeStyle) ((NodeBox) widget.box).style).getBorders().sides[1];
        }
        return Border.NONE;
    }

    public common.Rect getBorderInsets() {
        ChainableWidget widget = (ChainableWidget) target;
        int left = getIndentOffset() - (getLeftBorder().getWidth() + Border.SPACING);
        int width = widget.width;
        int right = getRightBorder().getWidth() + Border.SPACING + width;
        boolean hasBetween = ((NodeStyle) ((NodeBox) widget.box).style).getBetweenBorder().isVisible();
        return common.Rect.fromEdges(left,
                !hasBlockingGuard(false) && (!hasBetween || getBottomBorder().isVisible()) ? widget.getPadding().top : 0, right,
                widget.height - (!hasBlockingGuard(true) && !isCollapsed(widget) && (!hasBetween || getTopBorder().isVisible())
                        ? widget.getPadding().bottom : 0));
    }

    public int readPolyline(PathSegment command, int index) {
        Object current = ((PathReader) target).currentSegment;
        app.util.PolylineSegment line = current instanceof app.util.PolylineSegment ? (app.util.PolylineSegment) current : null;
        if (line == null) {
            line = new app.util.PolylineSegment();
            core.Lang.addItem(((PathReader) target).getFigure().segments, line);
            PathReader reader = (PathReader) target;
            reader.currentSegment = line;
            if (reader.includeCurrent) {
                line.points.add(mapPoint(reader.currentPoint, reader.currentFlags));
            }
        }
        int count = command.count;
        for (int n = 0; n < count; n++) {
            PathReader reader = (PathReader) target;
            app.util.PointBuffer buffer = reader.buffer;
            long point = ((long[]) buffer.points)[index];
            PointFlags flags = buffer.flagsAt(index);
            reader.currentPoint = point;
            reader.currentFlags = flags;
            app.util.LongList points = line.points;
            points.add(mapPoint(reader.currentPoint, reader.currentFlags));
            index++;
        }
        return index;
    }

    public int readAngleArcs(PathSegment command, int index, boolean connect) {
        int arcs = command.count / 3;
        for (int n = 0; n < arcs; n++) {
            common.Cursor cursor = new common.Cursor(index, 2);
            app.util.PointBuffer path = readTransform(cursor);
            index = cursor.index;
            if (connect) {
                addColorMarker(path);
                connect = false;
            }
            appendPath(path);
        }
        ((PathReader) target).includeCurrent = false;
        return index;
    }

    @Override
    @Deprecated
    public void setLocation(int location) {
        setProperty(2600, location);
    }

    public int readBoxArcs(PathSegment command, int index, boolean clockwise, boolean connect) {
        int arcs = command.count / 4;
        for (int n = 0; n < arcs; n++) {
            common.Cursor cursor = new common.Cursor(index, 2);
            app.util.PointBuffer path = readArc(cursor, clockwise);
            index = cursor.index;
            if (connect) {
                addColorMarker(path);
                connect = false;
            }
            appendPath(path);
        }
        ((PathReader) target).includeCurrent = false;
        return index;
    }

    public long mapPoint(long point, PointFlags flags) {
        return ((PathReader) target).mapper.map(point, flags, false);
    }

    public long errorBarEnd(Plotter plotter, int direction, DataPoint amount, DataPoint x, DataPoint y) {
        double xValue = x.toDouble();
        double yValue = y.toDouble();
        boolean zero = app.util.PartUtils.equalsWithin(amount.toDouble(), 0.0,
                Math.pow(10.0, Math.min(-10, app.util.PartUtils.exponent(amount.toDouble()))));
        ChartGroup group = (ChartGroup) target;
        AxisPair axes = group instanceof AxisPair ? (AxisPair) group : null;
        if (direction == 0) {
            xValue = axes.getXAxis().isLogarithmic() && zero ? x.toDouble() : amount.toDouble();
        } else {
            yValue = axes.getYAxis().isLogarithmic() && zero ? y.toDouble() : amount.toDouble();
        }
        return plotter.toPoint(xValue, yValue);
    }

    // Reads an arc given by a bounding box and a start and end point.
    public app.util.PointBuffer readArc(common.Cursor cursor, boolean clockwise) {
        PathReader reader = (PathReader) target;
        PointMapper mapper = reader.mapper;
        app.util.PointBuffer buffer = reader.buffer;
        long[] points = (long[]) buffer.points;
        int index = cursor.index;
        long corner1 = mapper.toAbsolute(points[index], buffer.flagsAt(index));
        int secondIndex = cursor.index + 1;
        cursor.index = secondIndex;
        app.util.PointBuffer buffer1 = ((PathReader) target).buffer;
        long corner2 = mapper.toAbsolute(((long[]) buffer1.points)[secondIndex], buffer1.flagsAt(secondIndex));
        int startIndex = cursor.index + 1;
        cursor.index = startIndex;
        app.util.PointBuffer buffer2 = ((PathReader) target).buffer;
        long startPoint = mapper.toAbsolute(((long[]) buffer2.points)[startIndex], buffer2.flagsAt(startIndex));
        int endIndex = cursor.index + 1;
        cursor.index = endIndex;
        app.util.PointBuffer buffer3 = ((PathReader) target).buffer;
        long endPoint = mapper.toAbsolute(((long[]) buffer3.points)[endIndex], buffer3.flagsAt(endIndex));
        cursor.index++;
        int corner1Bits = (int) corner1;
        float left = Float.intBitsToFloat(corner1Bits);
        float top = geometry.PointMath.getY(corner1);
        int corner2Bits = (int) corner2;
        float right = Float.intBitsToFloat(corner2Bits);
        float bottom = geometry.PointMath.getY(corner2);
        if (Float.intBitsToFloat(corner1Bits) > Float.intBitsToFloat(corner2Bits)) {
            left = Float.intBitsToFloat(corner2Bits);
            right = Float.intBitsToFloat(corner1Bits);
        }
        if (geometry.PointMath.getY(corner1) > geometry.PointMath.getY(corner2)) {
            top = geometry.PointMath.getY(corner2);
            bottom = geometry.PointMath.getY(corner1);
        }
        float width = right - left;
        float height = bottom - top;
        float centerX = width * 0.5F + left;
        float centerY = 0.5F * height + top;
        long startVector = geometry.PointMath.pack(Float.intBitsToFloat((int) startPoint) - centerX, geometry.PointMath.getY(startPoint) - centerY);
        long endVector = geometry.PointMath.pack(Float.intBitsToFloat((int) endPoint) - centerX, geometry.PointMath.getY(endPoint) - centerY);
        int startBits = (int) startVector;
        double startX = Float.intBitsToFloat(startBits);
        double startXSquared = (double) Float.intBitsToFloat(startBits) * Float.intBitsToFloat(startBits);
        double startAngle = Math.acos(startX / Math.sqrt((double) geometry.PointMath.getY(startVector) * geometry.PointMath.getY(startVector) + startXSquared))
                * 57.29577951308232;
        if (geometry.PointMath.getY(startVector) < 0.0F) {
            startAngle = 360.0 - startAngle;
        }
        int endBits = (int) endVector;
        double endX = Float.intBitsToFloat(endBits);
        double endXSquared = (double) Float.intBitsToFloat(endBits) * Float.intBitsToFloat(endBits);
        double endAngle = Math.acos(endX / Math.sqrt((double) geometry.PointMath.getY(endVector) * geometry.PointMath.getY(endVector) + endXSquared))
                * 57.29577951308232;
        if (geometry.PointMath.getY(endVector) < 0.0F) {
            endAngle = 360.0 - endAngle;
        }
        double sweep;
        if (clockwise) {
            if (!(endAngle > startAngle)) {
                sweep = endAngle + (360.0 - startAngle);
            } else {
                sweep = endAngle - startAngle;
            }
        } else {
            if (endAngle >= startAngle) {
                endAngle -= 360.0;
            }
            sweep = endAngle - startAngle;
        }
        app.util.ArcShape arc = new app.util.ArcShape();
        arc.startAngle = startAngle;
        arc.sweep = sweep;
        arc.endPoint = sizing.SizeMath.pack(width, height);
        arc.startPoint = geometry.PointMath.pack(left, top);
        return toPath(arc, new PointFlags(false, false));
    }

    // Scales and moves the ink strokes so they fill the frame.
    public common.Matrix computeInkTransform(common.InkDocument ink, ShapeTransform transform) {
        double width = calc.Units.toEmu(((ContentPart) target).owner.getWidth());
        double height = calc.Units.toEmu(((ContentPart) target).owner.getHeight());
        if (width < 635.0 || height < 635.0) {
            width = transform.width;
            height = transform.height;
            if (width < 1.0 || height < 1.0) {
                return new common.Matrix();
            }
        }
        common.InkBounds bounds = new common.InkBounds();
        ink.accept(bounds);
        float minX = bounds.minX;
        float minY = bounds.minY;
        float inkWidth = bounds.maxX - minX;
        float inkHeight = bounds.maxY - minY;
        float offsetX = -minX;
        float offsetY = -minY;
        float scaleX = inkWidth > 0.0F ? (float) (width / inkWidth) : 1.0F;
        float scaleY = inkHeight > 0.0F ? (float) (height / inkHeight) : 1.0F;
        common.Matrix matrix = new common.Matrix();
        matrix.scale(scaleX, scaleY);
        matrix.translate(offsetX, offsetY);
        return matrix;
    }

    public common.PathShape buildPath(ShapeContextBase context) {
        ((ShapeDefinition) target).guides.setSize(((ShapeContext) context).width, ((ShapeContext) context).height);
        common.PathShape shape = new common.PathShape();
        for (ShapeElement element : ((ShapeDefinition) target).elements) {
            new ShapeElementRenderer(element).appendTo(shape, context);
        }
        if (shape.outline.getFigureCount() == 0) {
            return null;
        }
        return shape;
    }

    public ContentWrapper(common.TextScanner scanner) {
        kind = 15;
        target = scanner;
    }

    public ContentWrapper(common.InkSource source) {
        kind = 2;
        target = source;
    }

    public ContentWrapper(app.util.InputSource input) {
        this(19);
        loadEntries(input);
    }

    public ContentWrapper(app.util.BinaryReader reader) {
        kind = 18;
        target = new AttributeBag();
        reader.readShort();
        reader.readShort();
        int flags = (int) (reader.readInt() & 0xffffffffL);
        FieldReader fields = new FieldReader(reader, (AttributeBag) target);
        fields.flags = flags;
        int first = fields.readValue(1, 4, 31999);
        int second = fields.readValue(2, 4, 31999);
        fields.readValue(4, 4, 31265);
        fields.readValue(8, 4, 31270);
        fields.readValue(16, 4, 31275);
        fields.readValue(32, 4, 31280);
        fields.readValue(64, 2, 31285);
        fields.readValue(128, 2, 31290);
        fields.readValue(512, 2, 31295);
        int third = fields.readValue(2048, 4, 31999);
        int fourth = fields.readValue(4096, 4, 31999);
        int fifth = fields.readValue(8192, 4, 31999);
        int sixth = fields.readValue(16384, 4, 31999);
        fields.readList(1, first, 31300);
        fields.readList(2, second, 31305);
        fields.readFlag(256, 31026);
        fields.readList(2048, third, 31310);
        fields.readList(4096, fourth, 31315);
        fields.readList(8192, fifth, 31320);
        fields.readList(16384, sixth, 31325);
    }

    public ContentWrapper(String text) {
        kind = 25;
        target = new StringBuilder(text);
    }

    public ContentWrapper(ShapeElementRenderer wrapped) {
        kind = 8;
        target = wrapped;
    }

    public ContentWrapper(SourceText source) {
        kind = 16;
        SourceCursor cursor = new SourceCursor(source);
        target = new common.TokenStream(cursor);
    }

    public ContentWrapper(Frame wrapped) {
        kind = 10;
        target = wrapped;
    }

    public ContentWrapper(Drawing source) {
        kind = 1;
        target = new Drawing(source);
    }

    public ContentWrapper(RenderSettings wrapped) {
        kind = 5;
        target = wrapped;
    }

    public ContentWrapper(FrameContent wrapped) {
        kind = 4;
        target = wrapped;
    }

    public ContentWrapper(ShapeDefinition wrapped) {
        kind = 7;
        target = wrapped;
    }

    public ContentWrapper(ContentPart wrapped) {
        kind = 9;
        target = wrapped;
    }

    public ContentWrapper(ChartGroup wrapped) {
        kind = 11;
        target = wrapped;
    }

    public ContentWrapper(PathReader wrapped) {
        kind = 28;
        target = wrapped;
    }

    public ContentWrapper(OdfWriter wrapped) {
        kind = 20;
        target = wrapped;
    }

    public ContentWrapper(AttributeWriter wrapped) {
        kind = 14;
        target = wrapped;
    }

    public ContentWrapper(ChainableWidget wrapped) {
        kind = 23;
        target = wrapped;
    }

    public ContentWrapper(ShapeBox wrapped) {
        kind = 24;
        wrapped.validate();
        target = wrapped;
    }

    public ContentWrapper(Output wrapped) {
        kind = 17;
        target = wrapped;
    }

    public ContentWrapper(FrameBase wrapped) {
        kind = 3;
        target = wrapped;
    }

    public ContentWrapper(AttributeSource wrapped) {
        kind = 0;
        target = wrapped;
    }

    public ContentWrapper(int[] values) {
        kind = 29;
        target = new java.util.HashSet<Integer>();
        for (int i = 0; i < values.length; i++) {
            int value = values[i];
            ((java.util.HashSet<Integer>) target).add(value);
        }
    }

    public ContentWrapper(String[] wrapped) {
        kind = 12;
        target = wrapped;
    }

    public static RenderedFrame renderFrame(Frame frame, LayoutOptions options) {
        if (frame == null) {
            return null;
        }
        RenderSettings settings = new RenderSettings(frame.getDocument(), options);
        return new ContentWrapper(settings).renderPart(frame);
    }

    public static void nudgePoint(app.util.LongList points, int index, float dx, float dy) {
        long point = points.get(index);
        points.set(index, geometry.PointMath.pack(Float.intBitsToFloat((int) point) + dx, geometry.PointMath.getY(point) + dy));
    }

    public static boolean isAllowedControl(char c, int codePage) {
        if (c != '\0' && c != '\u0007') {
            if (c == '\u0080') {
                return codePage == 932;
            }
            if (c != '\u0085') {
                switch (c) {
                    case '\t':
                    case '\n':
                    case '\u000b':
                    case '\f':
                    case '\r':
                        break;
                    default:
                        return false;
                }
            }
        }
        return true;
    }

    public static boolean isControlChar(char c) {
        return c <= '\u001f' || c == '\u007f' || c >= '\u0080' && c <= '\u009f';
    }

    public static boolean isLinkField(ElementNode node) {
        node.getNodeType();
        int fieldKind = node.getFieldInfo().getKind();
        if (fieldKind != 2 && fieldKind != 3 && fieldKind != 4) {
            switch (fieldKind) {
                case 12:
                case 13:
                case 14:
                case 15:
                case 16:
                case 17:
                    break;
                default: {
                    node.getFieldInfo();
                    return false;
                }
            }
        }
        return true;
    }

    public static common.Group buildGroup(ShapeDefinition definition, ShapeContextBase context) {
        return new ContentWrapper(definition).buildGroup(context);
    }

    @Override
    public boolean isReadOnly() {
        return ((Output) target).isReadOnly();
    }

    public boolean isEmpty() {
        return ((StringBuilder) target).length() == 0;
    }

    @Override
    public boolean isDirty() {
        return ((Output) target).isDirty();
    }

    public HeaderFooter getHeaderFooter(RootNode document, int type, boolean create) {
        int index = getStoryIndex(type);
        HeaderFooter[] stories = (HeaderFooter[]) target;
        HeaderFooter story = stories[index];
        if (story == null && document != null && create) {
            story = new HeaderFooter(document, type);
            stories[index] = story;
        }
        return story;
    }

    @Override
    public int getTypeCode() {
        return ((Output) target).getTypeCode();
    }

    @Override
    public ContainerRef getParentContainer() {
        return ((Output) target).getParentContainer();
    }

    @Override
    public boolean isNew() {
        return ((Output) target).isNew();
    }

    public void writeValue(String name, Object value) {
        if (value instanceof Boolean) {
            ((AttributeWriter) target).writeAttribute(name, ((Boolean) value).booleanValue() ? "t" : "f");
            return;
        }
        if (value instanceof app.util.ColorValue) {
            ((AttributeWriter) target).writeAttribute(name, ColorFormat.toHex((app.util.ColorValue) value));
            return;
        }
        ((AttributeWriter) target).writeObject(name, value);
    }

    public void setProperty(int key, Object value) {
        ((AttributeSource) target).setAttribute(key, value);
    }

    public void setState(String name, boolean value, boolean defaultValue) {
        if (value != defaultValue) {
            ((AttributeWriter) target).writeOptional(name, value ? "t" : "f");
        }
    }

    public int countLeadingSpaces() {
        int i;
        for (i = 0; i < ((StringBuilder) target).length() && Character.isWhitespace(((StringBuilder) target).charAt(i)); i++) {
        }
        return i;
    }

    public String stripSpaces() {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < ((StringBuilder) target).length(); i++) {
            char c = ((StringBuilder) target).charAt(i);
            if (Character.isWhitespace(c)) {
                builder.append(c);
            }
        }
        return builder.toString();
    }

    @Override
    public boolean isLocked() {
        return ((Output) target).isLocked();
    }

    public String getLeadingText() {
        int length = countLeadingSpaces();
        if (length > 0) {
            char[] chars = new char[length];
            ((StringBuilder) target).getChars(0, length, chars, 0);
            return new String(chars);
        }
        return "";
    }

    public void padNull() {
        ((StringBuilder) target).append("\0");
    }

    public void removeLeading() {
        int length = countLeadingSpaces();
        if (length > 0) {
            ((StringBuilder) target).delete(0, length);
        }
    }

    public boolean hasNonSpace() {
        for (int i = 0; i < ((StringBuilder) target).length(); i++) {
            if (!Character.isWhitespace(((StringBuilder) target).charAt(i))) {
                return true;
            }
        }
        return false;
    }

    public ChildNode getFirstChild() {
        if (!((common.SparseList) target).containsKey(0)) {
            return null;
        }
        return (ChildNode) ((common.SparseList) target).get(0);
    }

    public void setIfChanged(String name, Object value, Object defaultValue) {
        if (value != null && !value.equals(defaultValue)) {
            writeValue(name, value);
        }
    }

    @Override
    public Shading getShading() {
        return null;
    }

    @Override
    public int compare(PageItem item, PageArea area) {
        return ((Output) target).compare(item, area);
    }

    @Override
    public boolean isAuto() {
        return false;
    }

    @Override
    public void setWidth(int width) {
        setProperty(2630, width);
    }

    @Override
    public void setHeight(int height) {
        setProperty(2610, height);
    }

    @Override
    public void setDepth(int depth) {
        setProperty(2620, depth);
    }

    @Override
    @Deprecated
    public int getLocation() {
        return getPosition();
    }

    @Override
    public TextPosition getStart() {
        return null;
    }

    public String formatIndex() {
        return app.util.Messages.format("i{0:d2}", getListIndex());
    }

    @Override
    public String getId() {
        return ((Output) target).getId();
    }

    @Override
    public int getDepth() {
        return (Integer) getProperty(2620);
    }

    @Override
    public boolean hasShadow() {
        return false;
    }

    public void clear() {
        ((StringBuilder) target).setLength(0);
    }

    @Override
    public int getWidth() {
        return (Integer) getProperty(2630);
    }

    @Override
    public GroupShape getGroup() {
        return null;
    }

    @Override
    public boolean isHidden() {
        return ((Output) target).isHidden();
    }

    @Override
    public int getHeight() {
        return (Integer) getProperty(2610);
    }

    public int getListIndex() {
        return (int) (((Integer) ((AttributeBag) target).get(31265)).intValue() & 0xffffffffL);
    }

    @Override
    public boolean isTemporary() {
        return ((Output) target).isTemporary();
    }

    @Override
    public String getName() {
        return ((Output) target).getName();
    }

    // Shifts each series of a clustered chart group to its place within the category band.
    public long computeOffset(Plotter plotter, int index) {
        if (!((ChartGroup) target).isGrouped()) {
            return 0L;
        }
        if (((ChartGroup) target).isStacked()) {
            return 0L;
        }
        ColumnGroup group = (ColumnGroup) (ChartGroup) target;
        int count = group.getSeries().getCount();
        float bandWidth = plotter.getBandWidth(count, group.getGapWidth(), group.getOverlap());
        float start = calc.Gaps.center(count, bandWidth, bandWidth, 2.0F);
        float offset = BarRenderer.offset(bandWidth, count, index, group.getOverlap(), group.getPlot().getSeriesCount()) + start;
        if (group.getDirection() == 0) {
            return geometry.PointMath.pack(0.0F, -offset);
        }
        return geometry.PointMath.pack(offset, 0.0F);
    }

    @Override
    public boolean isValid() {
        return ((Output) target).isValid();
    }

    @Override
    public ContainerRef getContainer() {
        return ((Output) target).getContainer();
    }

    public int getPosition() {
        return (Integer) getProperty(2600);
    }

    public app.util.PointBuffer toPath(app.util.ArcShape arc, PointFlags flags) {
        app.util.PointBuffer path = arc.toPath();
        for (int i = 0; i < path.getCount(); i++) {
            path.setFirst(i, mapPoint(path.getFirst(i), flags));
            path.setSecond(i, mapPoint(path.getSecond(i), flags));
            path.setThird(i, mapPoint(path.getThird(i), flags));
            path.setFourth(i, mapPoint(path.getFourth(i), flags));
        }
        return path;
    }

    public String getFeatures() {
        return (String) getProperty(192);
    }

    public int getColor() {
        return (Integer) getProperty(194);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    // As a run drawn one character at a time: the run.
    public Object element;

    public ContentWrapper(ShapeElement element) {
        this.element = element;
    }

    // a run of the text over the element, placed at x and baseline y
    public static ShapeElement createRun(String text, ElementNode element, float x, float y) {
        ShapeElement run = new TextRunBox(element, text);
        run.setPosition(geometry.PointMath.pack(x, y));
        return run;
    }

    // the note leaves the list node's registry
    public static void detach(ListNode node, int id, boolean deep) {
        node.getRegistry().entries.remove(id);
    }
}
