package chart.xml;

import java.util.ArrayList;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.Text;

import app.font.AlphaUtils;
import app.font.FontUtils;
import app.util.ArrayUtils;
import app.util.BinaryReader;
import app.util.BorderStyle;
import app.util.CellValue;
import app.util.BspNode;
import app.util.ColorValue;
import app.util.DateTimeFactory;
import app.util.DateValue;
import app.util.ShapeFill;
import app.util.ImageInfo;
import app.util.ImageInfoReader;
import app.util.LayoutItem;
import app.util.GradientMark;
import app.util.Messages;
import app.util.PaintStyle;
import app.util.PartBorder;
import app.util.PartList;
import app.util.PartUtils;
import app.util.PathMarker;
import app.util.RectFactory;
import app.util.PathGeometry;
import app.util.PngEncoder;
import app.util.PngImage;
import app.util.Painter;
import app.util.Rectangle;
import app.util.RenderNode;
import app.util.Shape;
import app.util.StringValidator;
import app.util.RegionValue;
import app.util.ThreadStateHolder;
import app.util.Matrix;
import app.util.UnitConverter;
import collections.CollectionUtils;
import deviceid.IdRecord;
import geometry.PointMath;
import units.Units;
import numeric.FontMath;
import app.util.MathUtil;
import app.util.DecimalMath;

public class DocumentUtils {
    /**
     * Parses an optionally signed integer; returns Integer.MIN_VALUE when the text is not a valid number.
     */
    public static int parseSignedInt(String text, boolean skip, boolean allowBare) {
        int p = 0;
        // When skip is set, leading space characters are passed over; other whitespace such as
        // tabs is not, and an all-space text then fails at the next check.
        if (skip) {
            while (p < text.length() && text.charAt(p) == ' ') {
                p++;
            }
        }

        if (p >= text.length()) {
            return Integer.MIN_VALUE;
        }

        // A leading '+' or '-' is consumed and remembered; without one the sign defaults to
        // positive.
        int sign;
        if (text.charAt(p) == '+') {
            sign = 1;
            p++;
        } else if (text.charAt(p) == '-') {
            sign = -1;
            p++;
        } else {
            sign = 1;
        }

        // With skip set, spaces may also sit between the sign and the digits, so " - 5" parses as
        // -5.
        if (skip) {
            while (p < text.length() && text.charAt(p) == ' ') {
                p++;
            }
        }

        // Reached only after a sign, since an empty remainder without one already failed above.
        // With allowBare the bare sign is returned: "-" gives -1 and "+" gives 1, which
        // parseTokenList relies on for coefficients such as "-n".
        if (p >= text.length()) {
            return allowBare ? sign : Integer.MIN_VALUE;
        }

        String s = text.substring(p);
        boolean allDigits = true;
        // Every remaining character must be a digit, so a trailing space or a second sign makes
        // the result MIN_VALUE.
        for (int i = 0; i < s.length(); i++) {
            if (!StringValidator.isDigit(s.charAt(i))) {
                allDigits = false;
                break;
            }
        }

        if (allDigits) {
            // The digits go through ThreadStateHolder.parseInt and a negative result counts as
            // failure; e.g. "-42" gives sign -1 and 42, returning -42.
            int parsed = ThreadStateHolder.parseInt(s);
            if (parsed >= 0) {
                return sign * parsed;
            }
        }

        return Integer.MIN_VALUE;
    }

    /**
     * Applies the fill focus to the gradient stops, reversing or mirroring them as needed.
     */
    public static ShapeFill[] adjustGradientStops(ShapeFill[] stops, Formula fill) {
        float qc = fill.getFocus();

        // Some diagonal angles take the focus from the opposite side
        boolean applyAdjust = false;
        int paneType = fill.getFillType();
        if (paneType == 4 || paneType == 7 || paneType == 8) {
            // The angle is truncated to an int before the comparison, so -45.7 also matches -45.
            int angle = (int) fill.getAngle();
            if (angle == -135 || angle == -90 || angle == -45) {
                applyAdjust = true;
            }
        }

        // The shift moves the focus by 100 toward the other side: 30 becomes -70, -30 becomes 70,
        // and 0 becomes 100, which then takes the plain reversal below.
        if (applyAdjust) {
            if (qc > 0) {
                qc -= 100f;
            } else {
                qc += 100f;
            }
        }

        // A zero focus returns the passed array itself, so the caller and the result share the
        // same stop objects.
        if (qc == 0) {
            return stops;
        }

        // A focus of exactly 100 mirrors the gradient: each stop keeps its color, its position p
        // becomes 1 - p and its index is reversed, so stops at 0 and 0.3 end up at 0.7 and 1 in
        // ascending order.
        if (qc == 100f) {
            int sl = stops.length;
            ShapeFill[] reversed = new ShapeFill[sl];
            for (int i = 0; i < sl; i++) {
                reversed[sl - 1 - i] = new ShapeFill(stops[i].color, 1.0f - stops[i].position);
            }
            return reversed;
        }

        // Any other focus builds an array twice as long that runs out and back: the first half
        // spans 0 to baseScaler, the second half, filled from the end, spans 1 down to 1 -
        // qcValue, and both meet at one point. Focus 30 meets at 0.7; focus -50 gives baseScaler
        // 0.5 and qcValue 0.5, meeting at 0.5.
        float qcValue = qc * 0.01f;
        boolean forward = qcValue > 0;
        float baseScaler;
        if (forward) {
            baseScaler = 1.0f - qcValue;
        } else {
            baseScaler = -qcValue;
            qcValue += 1.0f;
        }

        int defLen = stops.length;
        ShapeFill[] scaled = new ShapeFill[defLen * 2];
        for (int i = 0; i < defLen; i++) {
            // A negative focus walks the stops backwards and complements their positions, so the
            // last stop's color lands at both outer ends and the first stop's color at the meeting
            // point; a positive focus keeps the first stop's color at both ends.
            ShapeFill orig = stops[forward ? i : defLen - 1 - i];
            float factor = forward ? orig.position : (1.0f - orig.position);

            scaled[i] = new ShapeFill(orig.color, factor * baseScaler);
            scaled[scaled.length - 1 - i] = new ShapeFill(orig.color, 1.0f - (factor * qcValue));
        }
        return scaled;
    }

    /**
     * Returns the packed position of a connector point on the given box.
     */
    public static long connectorPointAnchor(int index, Rectangle box) {
        // Index 7 and values outside 1 to 10 throw. Within each group of three the x is the
        // horizontal center, the left edge and the right edge: 1 to 3 sit on box.bottom(), 8 to 10
        // on box.y, and 4 to 6 go through FontUtils.middlePoint with the box height and top.
        switch (index) {
            case 1:
                return PointMath.pack(box.width / 2f + box.x, box.bottom());
            case 2:
                return PointMath.pack(box.x, box.bottom());
            case 3:
                return PointMath.pack(box.right(), box.bottom());
            case 4:
                return FontUtils.middlePoint(box.height, 2f, box.y, box.width / 2f + box.x);
            case 5:
                return FontUtils.middlePoint(box.height, 2f, box.y, box.x);
            case 6:
                return FontUtils.middlePoint(box.height, 2f, box.y, box.right());
            case 8:
                return PointMath.pack(box.width / 2f + box.x, box.y);
            case 9:
                return PointMath.pack(box.x, box.y);
            case 10:
                return PointMath.pack(box.right(), box.y);
            default:
                throw new IllegalStateException("Unexpected connector point.");
        }
    }

    public static int getConnectorWrapType(ChainableWidget connector) {
        // The parent counts only when it is itself a ChainableWidget; any other parent, or none,
        // yields 1.
        LayoutBox targetObj = connector.parent;
        ChainableWidget conn = targetObj instanceof ChainableWidget ? (ChainableWidget) targetObj : null;
        // A floating connector always yields 1; otherwise a wrapped parent yields 7, checked
        // before a floating parent, which yields 8.
        if (conn != null && !connector.isFloating()) {
            if (conn.isWrapped()) {
                return 7;
            }
            if (conn.isFloating()) {
                return 8;
            }
        }
        return 1;
    }

    public static boolean needsDrawingAnchor(ChainableWidget connector) {
        ((ElementNode) connector.endChild).getRecordType();
        // The walk follows next from startChild and stops before endChild, so endChild must be
        // reachable along that chain. Records of type 0x6404 with valid ink are remembered; the
        // first active one ends the walk, otherwise nodeAnn holds the last valid one.
        ElementNode record = (ElementNode) connector.startChild;
        InkAnnotation nodeAnn = null;

        for (; record != (ElementNode) connector.endChild; record = (ElementNode) record.next) {
            if (record.getRecordType() == 0x6404 && record.getProperties().getInk().isValid()) {
                nodeAnn = record.getProperties().getInk();
                if (InkAnnotation.isActive(nodeAnn.flags)) {
                    break;
                }
            }
        }

        // With no valid ink record the answer is false. Active ink yields true; inactive ink
        // yields true only when the document has at least one comment.
        if (nodeAnn != null) {
            if (InkAnnotation.isActive(nodeAnn.flags)) {
                return true;
            }
            CommentList metadata = connector.getDocument().getComments(false);
            if (metadata != null && metadata.getCount() > 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Reads a string whose length field carries a flag for single-byte characters.
     */
    public static String readUnicodeString(BinaryReader reader) {
        // Masking with 0xFFFF keeps the 16-bit field unsigned, so the top bit is not sign-extended
        // into the length.
        int raw = reader.readShort() & 0xFFFF;
        int lengthField = raw & 0x7FFF;
        // A clear top bit means two bytes per character, a set one means one byte; e.g. 0x0005
        // reads 10 bytes and 0x8005 reads 5. writeStringField writes the clear-bit form.
        boolean isUnicode = (raw & 0x8000) == 0;
        // A zero length reads no bytes and returns an empty string in either mode.
        if (lengthField > 0) {
            byte[] bytes = reader.readBytes(isUnicode ? lengthField * 2 : lengthField);
            return TextEncoding.get(isUnicode).decode(bytes);
        }
        return "";
    }

    public static Shading readCharFormat(BinaryReader reader, Shading target) {
        // A null target gets a new Shading; otherwise the passed instance is filled in place and
        // returned.
        if (target == null) {
            target = new Shading();
        }
        // The record is 10 bytes: fore ARGB int, back ARGB int and a 16-bit pattern code, the
        // layout writeCharFormatIndex writes.
        target.setForeColor(ColorIndex.fromArgb(reader.readInt()));

        ColorValue fillColor = ColorIndex.fromArgb(reader.readInt());
        // ensureWritable is called before each direct field assignment here and in the other
        // Shading writers of this class; keep it ahead of any new field write.
        target.ensureWritable();
        target.backColor = fillColor;

        int rawCode = reader.readShort() & 0xFFFF;

        // Unknown pattern codes fall back to 0; 65535 means no shading
        boolean validCode = (rawCode >= 0 && rawCode <= 25) || (rawCode >= 35 && rawCode <= 61);
        if (!validCode && rawCode != 65535) {
            rawCode = 0;
        }

        target.ensureWritable();
        target.pattern = rawCode;

        // 65535 overrides both colors just read with ColorValue.NONE; writeCharFormatIndex writes
        // all-ones colors for that pattern, so reading restores the no-shading state.
        if (target.getPattern() == 65535) {
            ColorValue noFill = ColorValue.NONE;
            target.ensureWritable();
            target.backColor = noFill;
            target.setForeColor(noFill);
        }
        return target;
    }

    /**
     * Builds the line format of a shape from its style properties.
     */
    public static CellRecord buildShapeStyle(StyleContext style, DrawingShape shape) {
        // style must be a ShapeStyleSource or the cast throws. All properties come from
        // metadata.shape; the shape argument is only attached to the fill brush.
        ShapeStyleSource metadata = (ShapeStyleSource) style;
        DrawingShape actualShape = metadata.shape;

        // Text path shapes take their outline from the text outline property
        if (actualShape.hasTextPath() && actualShape.isTextPathOn()) {
            CellRecord lineFormat = new CellRecord();
            // The text-path format starts with an empty fill of kind 0, which stays when there is
            // no outline or its width is zero.
            lineFormat.setProperty(9, new Drawable(0, null));

            Border outline = (Border) metadata.shape.getComplexProperty(0x100B);
            if (outline != null && !PartUtils.isZero(outline.getWidth())) {
                lineFormat.setWidth(outline.getWidth());

                int lineStyle;
                // Outline style codes map to line styles: 14 to 3, 15 to 2, 3 and 21 to 1, 10 and
                // 16 to 4, all others to 0.
                switch (outline.getStyle()) {
                    case 14: lineStyle = 3; break;
                    case 15: lineStyle = 2; break;
                    case 3:
                    case 21: lineStyle = 1; break;
                    case 10:
                    case 16: lineStyle = 4; break;
                    default: lineStyle = 0; break;
                }
                lineFormat.setLineStyle(lineStyle);

                ColorValue outlineColor = outline.getColor();
                // The outline color's alpha is replaced by 255, so this pen is always opaque.
                ColorValue penFill = new ColorValue(255, outlineColor.getRed(), outlineColor.getGreen(), outlineColor.getBlue());
                lineFormat.setProperty(9, new Drawable(1, penFill));
                // The fill keeps a shape reference only for AutoShape instances.
                lineFormat.getFill().shape = shape instanceof AutoShape ? shape : null;
                // Join style, miter limit and arrow heads get fixed values in this branch rather
                // than shape properties.
                lineFormat.setJoinStyle(1);
                lineFormat.setMiterLimit(8.0);
                lineFormat.setProperty(7, new StartArrowHead());
                lineFormat.setProperty(8, new EndArrowHead());
            }
            return lineFormat;
        }

        CellRecord output = new CellRecord();
        Drawable geom = new Drawable(0, null);

        // A line is built when forceLine is set, when the shape has no text path, or when property
        // 0x1FC is true; that Boolean is only unboxed when the first two fail, and must then be
        // non-null. Otherwise the result holds only the empty fill.
        boolean renderColor = metadata.forceLine || !actualShape.hasTextPath() || (Boolean) metadata.shape.getProperty(0x1FC);
        if (renderColor) {
            int fillTypeIndex = (Integer) metadata.shape.getProperty(0x1C4);
            Drawable noFill = new Drawable(0, null);

            boolean fillOff = (Boolean) metadata.shape.getProperty(0x2BC);
            // Fill is skipped when property 0x2BC is true, or in simplified mode for fill types 1
            // to 3; e.g. a texture fill (type 2) in simplified mode gives the empty fill. Unknown
            // types get kind 1 with no color.
            boolean imageFill = (fillTypeIndex == 3 || fillTypeIndex == 2 || fillTypeIndex == 1);

            if (!fillOff && (!metadata.simplified || !imageFill)) {
                switch (fillTypeIndex) {
                    case 0: geom = ShapeStyleFactory.createSolidFill(style, true); break;
                    case 1: geom = ShapeStyleFactory.createPatternFill(style, true); break;
                    case 2: geom = ShapeStyleFactory.createTextureFill(style); break;
                    case 3: geom = ShapeStyleFactory.createImageFill(style, true); break;
                    default: geom = new Drawable(1, null);
                }
                geom.shape = shape;
            } else {
                geom = noFill;
            }

            // Width, style and properties 4 and 3 are unboxed from shape properties 0x1CB, 0x1CD,
            // 0x1F9 and 0x1D7, so each must have a value.
            output.setRawWidth(((Integer) actualShape.getProperty(0x1CB)).intValue());
            output.setLineStyle((Integer) actualShape.getProperty(0x1CD));
            output.setProperty(4, ((Boolean) actualShape.getProperty(0x1F9)).booleanValue());
            output.setProperty(3, ((Integer) actualShape.getProperty(0x1D7)).intValue());

            // Arrow heads are set only outside simplified mode; simplified formats leave
            // properties 7 and 8 unset.
            if (!metadata.simplified) {
                ArrowHead startArrow = new StartArrowHead();
                ArrowHead endArrow = new EndArrowHead();
                DrawingShape props = metadata.shape;

                int startStyle = (Integer) props.getProperty(0x1D0);
                int startLength = (Integer) props.getProperty(0x1D3);
                int startWidth = (Integer) props.getProperty(0x1D2);
                int endStyle = (Integer) props.getProperty(0x1D1);
                int endLength = (Integer) props.getProperty(0x1D5);
                int endWidth = (Integer) props.getProperty(0x1D4);

                // Flipped shapes swap the arrow heads, except for shape types 178 to 181
                int shapeType = props.getShapeType();
                // Style, length and width always move as a set, so a start arrow never mixes in
                // end values.
                if (props.isFlipped() && shapeType != 178 && shapeType != 179 && shapeType != 180 && shapeType != 181) {
                    startArrow.style = endStyle; startArrow.length = endLength; startArrow.width = endWidth;
                    endArrow.style = startStyle; endArrow.length = startLength; endArrow.width = startWidth;
                } else {
                    startArrow.style = startStyle; startArrow.length = startLength; startArrow.width = startWidth;
                    endArrow.style = endStyle; endArrow.length = endLength; endArrow.width = endWidth;
                }

                output.setProperty(7, startArrow);
                output.setProperty(8, endArrow);
            }

            output.setJoinStyle((Integer) actualShape.getProperty(0x1D6));
            int shapeId = actualShape.getShapeType();

            // Without property 0x1CC, shape types 2, 3 and 0x14 get join style 2, overriding the
            // value read from 0x1D6.
            if (!actualShape.properties.contains(0x1CC) &&
                (shapeId == 2 || shapeId == 3 || shapeId == 0x14)) {
                output.setJoinStyle(2);
            }

            // Only join style 1 takes a miter limit, read from property 0x1CC as 16.16 fixed
            // point: the default 0x00080000 gives 8.0 and 0x00048000 gives 4.5.
            if (output.getJoinStyle() == 1) {
                int defaultWeight = actualShape.properties.contains(0x1CC) ?
                    ((Integer) actualShape.properties.get(0x1CC)).intValue() : 0x00080000;
                output.setMiterLimit(defaultWeight / 65536.0);
            }

            // The dash style from property 0x1CE is stored as property 5.
            DashPart spreadAttr = new DashPart();
            spreadAttr.dashStyle = (Integer) actualShape.getProperty(0x1CE);
            output.setProperty(5, spreadAttr);
        }

        // The fill goes in last; on the no-line path it is still the empty Drawable made at the
        // start.
        output.setProperty(9, geom);
        return output;
    }

    public static ShapeRender buildTextShape(
            boolean drawFill, boolean drawLine, int direction,
            CellSpec container, float width, double ptSize, LayoutContext layoutCtx) {

        // The box height is the width argument; its width is packRect's fixed default plus half
        // the line width unless the cap covers it.
        Rectangle ps = packRect(container.getFormula().getRecord(), width);
        PartList root = new PartList();

        if (drawFill) {
            // The horizontal box line is added even when it turns out invisible; only drawFill is
            // cleared, which later moves the mark and narrows the reported width.
            LayoutItem shadowContainer = createCameraShape(
                container.getFormula().getRecord(), container.range, ps, ptSize,
                layoutCtx.options.get(), direction);

            // The box is only drawn when it has a visible stroke or fill
            PartBorder stroke = shadowContainer.border;
            // The box counts as visible when it has a stroke with non-zero width and a non-empty
            // brush, or a non-empty fill; e.g. a zero-width stroke over an empty fill is
            // invisible.
            boolean invisible = stroke == null || PartUtils.isZero(stroke.width);
            if (!invisible) {
                CellValue strokeBrush = shadowContainer.border.fill;
                invisible = strokeBrush == null || strokeBrush.isEmpty();
            }
            if (invisible) {
                CellValue fill = shadowContainer.fill;
                invisible = fill == null || fill.isEmpty();
            }
            drawFill = !invisible && drawFill;
            root.add(shadowContainer);
        }

        if (drawLine) {
            // The mark is centered in the full box when the box is drawn, otherwise in a square of
            // the box height at the left.
            float half = ps.height / 2f;
            long anchorPos = drawFill ?
                PointMath.pack(ps.width / 2f, half) :
                PointMath.pack(half, half);

            MarkStyle lineTemplate = container.getMark();
            // The mark weight is property 1 of the mark, capped at 0.6 times ptSize truncated;
            // e.g. 10 with ptSize 12 gives 7, and a zero weight draws no mark.
            float maxWeight = Math.min(((Integer) lineTemplate.properties.get(1)).intValue(), (int) (0.6 * ptSize));

            LayoutItem line;
            if (PartUtils.isZero(maxWeight)) {
                line = null;
            } else {
                // limitLineWidth returns the same record when nothing changed, so the identity
                // test detects a capped width; the capped record is then put on a copy of the mark
                // instead of the container's own.
                CellRecord truncated = limitLineWidth(lineTemplate.getFormula().getRecord(), layoutCtx.options.get(), direction, ptSize);
                if (truncated != lineTemplate.getFormula().getRecord()) {
                    lineTemplate = container.getMark().copy();
                    lineTemplate.getFormula().record = truncated;
                }
                line = MarkRenderer.createMark(anchorPos, lineTemplate, direction, maxWeight, layoutCtx);
            }

            if (line != null) {
                root.add(line);
            }
        }

        // The reported width is the box width with a drawn box and the box height without one,
        // matching the square used for the mark.
        float layoutWidth = drawFill ? ps.width : ps.height;
        return new ShapeRender(root, layoutWidth, ps.height, 1);
    }

    public static void writeDateTime(DateValue date, BspNode writer) {
        DateValue base = DateValue.MIN_VALUE;
        // The minimum date is packed as it stands through writeDateTimeValue; every other date is
        // normalized first.
        if (DateValue.areEqual(date, base)) {
            writeDateTimeValue(base, writer);
            return;
        }
        writer.writeInt(packDateTime(date.normalized()));
    }

    public static void writeCharFormatIndex(Shading cf, BspNode writer) {
        // Pattern 0xFFFF writes all-ones for both colors and the pattern, which readCharFormat
        // turns back into NONE colors; otherwise the colors go out as ARGB ints, matching its
        // 10-byte layout.
        if (cf.getPattern() == 0xFFFF) {
            writer.writeInt(0xFFFFFFFF);
            writer.writeInt(0xFFFFFFFF);
            writer.writeShort((short) 0xFFFF);
        } else {
            writer.writeInt(ColorIndex.toArgb(cf.getForeColor()));
            writer.writeInt(ColorIndex.toArgb(cf.getBackColor()));
            writer.writeShort((short) cf.getPattern());
        }
    }

    public static void runLayoutPasses(ParagraphLayout rowObj, boolean forward) {
        // The pending flag is cleared before the early return, so a paragraph that needs no layout
        // is also marked done.
        rowObj.layoutPending = false;
        if (!rowObj.needsLayout() || rowObj.isEmpty()) return;

        LayoutPass span = new SpanLayoutPass();
        LayoutPass line = new LineLayoutPass();
        LayoutPass cell = new CellLayoutPass();

        // Every pass runs each round; repeat while any of them changed something
        while (cell.run(rowObj, forward) | false | line.run(rowObj, forward) | span.run(rowObj, forward)) {
        }
    }

    public static void applyLanguage(RtfReader parser, Shading cf, RtfToken node) {
        // The token parameter indexes the document color table and the color found is stored as
        // the accent color.
        ColorValue languageColor = parser.document.getColor(node.getParameter());
        cf.ensureWritable();
        cf.accentColor = languageColor;
    }

    /**
     * Checks whether the fill is a plain two-color fill with equal colors and opacities.
     */
    public static boolean isSimpleRect(Formula fill) {
        // buildFillPaint and buildLinePaint use this test to replace a gradient that would be
        // uniform with one solid brush.
        return isEmptyGeometry(fill) && ColorValue.areEqual(fill.getForeColor(), fill.getBackColor()) && fill.getForeOpacity() == fill.getBackOpacity();
    }

    public static float resolveFloat(Operand u, int[] guideValues) {
        // A reference indexes guideValues with an offset of 3, so value 3 reads guide 0;
        // resolveCoord uses no offset.
        return u.isRef ? (float) guideValues[u.value - 3] : (float) u.value;
    }

    /**
     * Resolves a formula parameter: guide references, shape metrics and adjust values.
     */
    public static int resolveParam(AutoShape fillObj, int[] guideValues, int code, long startXY) {
        // Codes 1024 to 1151 read an earlier guide result, e.g. 1026 reads guideValues[2].
        // evaluateGuides passes its partly filled array, so a guide not yet evaluated reads 0.
        if (code >= 1024 && code <= 1151) {
            return guideValues[code - 1024];
        }

        // startXY holds x as float bits in its low 32 bits, with y read back through
        // PointMath.getY.
        float x = Float.intBitsToFloat((int) startXY);
        float y = PointMath.getY(startXY);

        switch (code) {
            case 339:
                return fillObj.getFillValue();
            case 340:
                return fillObj.getLineWidthValue();
            case 508:
                return fillObj.hasFillFlag() ? 1 : 0;
            case 320:
                // Codes 320 and 321 add half the size, rounded, to a text margin: left margin 5
                // and width 100 give 55.
                return fillObj.getTextMargins().getLeft() + PartUtils.round((double) (x / 2.0F));
            case 321:
                return fillObj.getTextMargins().getTop() + PartUtils.round((double) (y / 2.0F));
            // Codes 322 and 323 give the whole width and height, rounded.
            case 322:
                return PartUtils.round(x);
            case 323:
                return PartUtils.round(y);
            case 327:
                // Codes 327 to 336 map to adjust values 1 to 10.
                return fillObj.getAdjustValue(1);
            case 328:
                return fillObj.getAdjustValue(2);
            case 329:
                return fillObj.getAdjustValue(3);
            case 330:
                return fillObj.getAdjustValue(4);
            case 331:
                return fillObj.getAdjustValue(5);
            case 332:
                return fillObj.getAdjustValue(6);
            case 333:
                return fillObj.getAdjustValue(7);
            case 334:
                return fillObj.getAdjustValue(8);
            case 335:
                return fillObj.getAdjustValue(9);
            case 336:
                return fillObj.getAdjustValue(10);
            case 1271:
                // Code 1271 returns the rotation normalized by PartUtils.normalizeAngle, truncated
                // to int.
                return (int) PartUtils.normalizeAngle((int) fillObj.getRotation());
            case 1272:
                // Codes 1272 and 1273 give the default size in pixels, 1276 and 1277 in units, and
                // 1278 and 1279 half of it in units; the width is the low 32 bits read as float
                // bits.
                return (int) Units.toPixels(Float.intBitsToFloat((int) fillObj.getDefaultSize().toSize()));
            case 1273:
                return (int) Units.toPixels(PointMath.getY(fillObj.getDefaultSize().toSize()));
            case 1276:
                return Units.toUnits(Float.intBitsToFloat((int) fillObj.getDefaultSize().toSize()));
            case 1277:
                return Units.toUnits(PointMath.getY(fillObj.getDefaultSize().toSize()));
            case 1278:
                return Units.toUnits(Float.intBitsToFloat((int) fillObj.getDefaultSize().toSize()) * 0.5f);
            case 1279:
                return Units.toUnits(PointMath.getY(fillObj.getDefaultSize().toSize()) * 0.5f);
        }
        // Any other code throws IllegalArgumentException with the code in the message.
        throw new IllegalArgumentException(Messages.format("Formula calculated parameter has value of: {0}", Integer.valueOf(code)) + "\r\nParameter name: param");
    }

    /**
     * Renders the shapes into a PNG with the given transparency and returns it as an image part.
     */
    public static PartList rasterizeShape(PartList shapes, int transparency, int dpiAdjusted, RenderContext ctx) {
        // The list's own transform is changed: it is scaled by 1 / dpiAdjusted before measuring
        // and later translated, and scaleBack undoes the scale for the placed image; dpiAdjusted 4
        // scales by 0.25 and scaleBack is 4.
        float invDpi = (float) (1.0 / dpiAdjusted);

        if (shapes.transform == null) shapes.transform = new Matrix();
        shapes.transform.scale(invDpi, invDpi, 1);
        float scaleBack = 1.0F / invDpi;

        Rectangle bounds = BoundsHelper.getBounds(false, false, shapes);
        // The pixel size comes from the scaled bounds, rounded.
        int width = PartUtils.round(Units.toPixels(bounds.width));
        int height = PartUtils.round(Units.toPixels(bounds.height));

        byte[] pngBytes;
        // A zero width or height makes no image and yields an empty list.
        if (width != 0 && height != 0) {
            if (shapes.transform == null) shapes.transform = new Matrix();
            // Shifting by the bounds origin puts the content's top-left corner at pixel (0, 0).
            shapes.transform.translate(-bounds.x, -bounds.y, 1);

            // The bitmap is 96 dpi on both axes.
            PngImage img = new PngImage(width, height, 96f, 96f);
            // The nested finally blocks dispose the painter, then the encoder, then the image,
            // even when rendering or encoding throws.
            try {
                Painter g = new Painter(img);
                try {
                    new PaintStyle(ctx.getOptions()).render(shapes, g);
                } finally { g.dispose(); }

                PngEncoder enc = new PngEncoder(img);
                try {
                    // The requested transparency is handed to the encoder as an alpha parameter
                    // from AlphaUtils.
                    enc.getParameters().add(AlphaUtils.createAlphaParameter(transparency));
                    enc.encode();
                    pngBytes = enc.toByteArray();
                } finally { enc.dispose(); }
            } finally { img.dispose(); }
        } else {
            pngBytes = null;
        }

        PartList output;
        if (pngBytes == null) {
            output = new PartList();
        } else {
            // The size is read back from the encoded PNG rather than reusing width and height.
            ImageInfo size = ImageInfoReader.read(pngBytes);
            long resolution = FontMath.packSize((float) size.getWidth(), (float) size.getHeight());

            // Center the image on the original bounds
            float transX = (bounds.x - (Float.intBitsToFloat((int) resolution) - bounds.width) / 2f) * scaleBack;
            float transY = (bounds.y - (PointMath.getY(resolution) - bounds.height) / 2f) * scaleBack;

            // Both the position and the size of the placed image are multiplied by scaleBack.
            long resultSize = FontMath.packSize(
                Float.intBitsToFloat((int) resolution) * scaleBack,
                PointMath.getY(resolution) * scaleBack);

            output = new PartList();
            output.add(new RenderNode(PointMath.pack(transX, transY), resultSize, pngBytes));
        }
        return output;
    }

    /**
     * Builds concentric stroke copies of the item whose widths shrink step by step with rising alpha.
     */
    public static PartList buildShadowCopies(LayoutItem template, double span, ColorValue color) {
        PartList collection = new PartList();
        // One step is one pixel in units; the layer count is span divided by the step, truncated
        // and at least 1, so a span of 3.5 steps gives 3 layers.
        float distStep = Units.pixelsToUnits(1);
        int iterations = (int) (span / (double) distStep);

        if (iterations == 0) {
            iterations++;
        }

        // Each layer raises the covered alpha by 1 / iterations of the target.
        double shadeStep = 1.0 / (double) iterations;
        float widthCurrent = (float) span;

        // For target alpha 255 and 4 layers the first layer gets 63; blended it covers 63, and the
        // second layer needs 85 to bring the total to about half, 127.
        int layerAlpha = computeShadeValue(shadeStep, color.getAlpha(), 0);
        int coveredAlpha = blendChannel(0, layerAlpha);

        for (int i = 0; i < iterations; i++) {
            // A zero-alpha layer is not added, but the width still shrinks for the next one.
            if (layerAlpha != 0) {
                LayoutItem clone = template.copy();
                // Copies draw only a stroke; the fill is dropped.
                clone.fill = null;

                if (clone.border == null) {
                    // Without a border the copy gets a new one in the layer color; with one, the
                    // existing border is recolored and resized, keeping its other settings.
                    clone.border = new PartBorder(new ColorValue(layerAlpha, color), widthCurrent);
                } else {
                    clone.border.fill = new BorderStyle(new ColorValue(layerAlpha, color));
                    clone.border.width = widthCurrent;

                    // Dash lengths are multiplied by template width / current width and the dash
                    // style set to 5; dashes of 4 on a width-2 template drawn at width 8 become 1.
                    float scale = template.border.width / widthCurrent;
                    float[] dash = clone.border.dashes;

                    if (dash != null && dash.length != 0) {
                        float[] adjusted = new float[dash.length];
                        for (int j = 0; j < clone.border.dashes.length; j++) {
                            adjusted[j] = clone.border.dashes[j] * scale;
                        }
                        clone.border.dashes = adjusted;
                        clone.border.dashStyle = 5;
                    }
                }

                // Every layer gets border alignment 2.
                clone.border.alignment = 2;
                collection.add(clone);
            }
            // Widths shrink one step per layer, widest first, so each later, narrower stroke adds
            // its alpha over the wider ones before it.
            widthCurrent -= distStep;
            layerAlpha = computeShadeValue((i + 2) * shadeStep, color.getAlpha(), coveredAlpha);
            coveredAlpha = blendChannel(coveredAlpha, layerAlpha);
        }
        return collection;
    }

    /**
     * Builds a soft edge around the item, scaling it so the blur stays inside its bounds.
     */
    public static PartList buildShadowBlur(
            LayoutItem item, double blurLength, ColorValue color,
            int dpi, boolean invert, RenderContext ctx) {

        // A zero blur length returns the item alone and unchanged.
        if (PartUtils.isZero(blurLength)) {
            PartList singleContainer = new PartList();
            singleContainer.add(item);
            return singleContainer;
        }

        // The bounds are measured on a copy without border, so stroke width does not count.
        RectFactory area = new RectFactory(false, false);
        LayoutItem plainClone = item.copy();
        plainClone.border = null;

        Rectangle boundsBox = area.measure(plainClone);
        long centerPoint = FontUtils.centerPoint(boundsBox);

        double computedSpan;
        // The shorter side limits the blur.
        float blurStep = Math.min(boundsBox.width, boundsBox.height);

        // When the shorter side is zero no scaling happens and the full blur length is used.
        if (PartUtils.isZero(blurStep)) {
            computedSpan = blurLength;
        } else {
            // A blur at least as long as the shorter side is cut to 90% of that side: side 10 and
            // blur 20 give 9.
            if ((double) blurStep <= blurLength) {
                computedSpan = (double) blurStep * 0.9;
            } else {
                computedSpan = blurLength;
            }

            // The item is shrunk about its center by half the span, or grown when invert is set;
            // scale is the larger of offset / (side - half) + 1 over both sides. For 100 by 50
            // with span 10, not inverted: max(1 - 5/95, 1 - 5/45) = 0.947.
            float halfStep = (float) computedSpan / 2f;
            float offset = (invert ? 1f : -1f) * halfStep;
            float scale = Math.max(offset / (boundsBox.width - halfStep) + 1f, offset / (boundsBox.height - halfStep) + 1f);

            // Translate, scale, translate scales about the center point; the result is set on or
            // concatenated into the item's own matrix, so the passed item is changed.
            Matrix slopeMap = new Matrix();
            slopeMap.translate(-Float.intBitsToFloat((int) centerPoint), -PointMath.getY(centerPoint), 1);
            slopeMap.scale(scale, scale, 1);
            slopeMap.translate(Float.intBitsToFloat((int) centerPoint), PointMath.getY(centerPoint), 1);

            if (item.matrix == null) {
                item.matrix = slopeMap;
            } else {
                item.matrix.concat(slopeMap, 1);
            }
        }

        int transparency = color.getAlpha();
        // A shortened span lowers the alpha in proportion: 9 of 20 with alpha 255 gives 114.
        // Otherwise the span is set back to the full blur length.
        if (computedSpan < blurLength) {
            transparency = (int) (computedSpan / blurLength * transparency);
        } else {
            computedSpan = blurLength;
        }

        // Layers are built fully opaque; the color's alpha is applied afterwards as image
        // transparency.
        ColorValue modColor = new ColorValue(255, color);
        PartList layers = buildShadowCopies(item, computedSpan, modColor);

        // Closed figures with a non-empty fill also get an opaque solid fill copy after the stroke
        // layers.
        if (item.outline.hasClosedFigure()) {
            if (item.fill != null && !item.fill.isEmpty()) {
                LayoutItem fillCopy = item.copy();
                fillCopy.border = null;
                fillCopy.fill = new BorderStyle(modColor);
                layers.add(fillCopy);
            }
        }

        // An alpha of 255 keeps the vector layers; any other value rasterizes them with that
        // transparency.
        if (transparency == 255) {
            return layers;
        }
        return rasterizeShape(layers, transparency, dpi, ctx);
    }

    /**
     * Creates the brush for a shape fill of the given packed size.
     */
    public static CellValue buildFillPaint(AutoShape obj, long header) {
        Formula backColor = obj.getFillFormat();
        PathGeometry pair = new PathGeometry();

        // The brush geometry is one closed figure; header packs the width as float bits in its low
        // 32 bits, with the height read through PointMath.getY.
        PathMarker state = new PathMarker();
        state.closed = true;
        CollectionUtils.add(pair.figures, state);

        Rectangle bounds = new Rectangle(0f, 0f,
            Float.intBitsToFloat((int) header),
            PointMath.getY(header));

        long angle;
        // With rotate-with-shape, the focus point is placed on the unrotated bounds and then
        // rotated about the center, and the figure is the rotated rectangle. Otherwise the focus
        // is placed on the rotated bounding box, which also becomes the figure.
        if (obj.isRotateWithShape()) {
            long start = FontUtils.relativePoint((float) backColor.getFocusLeft(), (float) backColor.getFocusTop(), bounds);
            long center = FontUtils.centerPoint(bounds);
            float centerNumeric = (float) obj.getRotationAngle();

            Matrix rotater = new Matrix();
            rotater.rotate(centerNumeric, center);
            angle = rotater.transformPoint(start);

            state.addPolygon(FontUtils.rotatedRectPoints(bounds, (float) obj.getRotationAngle()), false);
        } else {
            Rectangle shiftBox = FontUtils.rotatedBounds(bounds, (float) obj.getRotationAngle());
            angle = FontUtils.relativePoint((float) backColor.getFocusLeft(), (float) backColor.getFocusTop(), shiftBox);
            state.addRectangle(shiftBox);
        }

        Formula curFill = obj.getFillFormat();
        CellValue fill;
        // A fill without stops and with equal colors and opacities becomes a solid brush of the
        // fore color; anything else becomes a gradient whose stops buildGradientFill supplies.
        if (isSimpleRect(curFill)) {
            fill = solidFill(curFill.getForeColor(), curFill.getForeOpacity());
        } else {
            GradientMark template = new GradientMark(pair, angle);
            buildGradientFill(obj, template);
            fill = template;
        }
        return fill;
    }

    public static CellValue buildLinePaint(AutoShape shape, LayoutItem line, long header) {
        Formula outline = shape.getFillFormat();
        // Same choice as buildFillPaint, but the gradient follows the line's own outline and takes
        // header directly as its point.
        if (isSimpleRect(outline)) {
            return solidFill(outline.getForeColor(), outline.getForeOpacity());
        }

        GradientMark gradient = new GradientMark(line.outline, header);
        buildGradientFill(shape, gradient);
        return gradient;
    }

    /**
     * Creates a texture brush that recolors the pattern image, or a solid brush when there is no image.
     */
    public static CellValue createPictureFill(byte[] assetId, ColorValue color, ColorValue opacityColor, float scale) {
        // Without pattern bytes a solid brush is returned; withAlpha with factor 1.0 keeps a
        // non-opaque alpha and otherwise sets 255.
        if (assetId == null) {
            return new BorderStyle(withAlpha(color, 1.0));
        }

        RegionValue patternFill = new RegionValue(assetId);
        patternFill.tiled = true;

        // The four-entry color map is BACKGROUND, the color, DEFAULT and the opacity color, in
        // that order.
        ColorValue[] tableColors = {
            ColorValue.BACKGROUND,
            color,
            ColorValue.DEFAULT,
            opacityColor
        };

        patternFill.colorMap = tableColors;
        patternFill.scale = scale;
        Matrix tx = patternFill.getRegion();

        float coordinateCorrection = 0.75f;
        // The region matrix is scaled by the fixed correction on x and y, with a z factor of 0, on
        // top of the scale field.
        tx.scale(coordinateCorrection, coordinateCorrection, 0);
        return patternFill;
    }

    /**
     * Creates a horizontal line through the middle of the box.
     */
    public static LayoutItem createCameraShape(CellRecord defLine, Range attr, Rectangle box, double scaleMargin, EvalContext parser, int dpi) {
        // The line runs from the left to the right edge at half the height; its record is first
        // capped by limitLineWidth against scaleMargin, then evaluated into the border.
        float midY = box.height / 2f;
        long[] vectors = new long[]{
            PointMath.pack(0f, midY),
            PointMath.pack(box.width, midY)
        };

        LayoutItem foundation = LayoutItem.fromPoints(vectors, false, false);
        foundation.border = CellFormatHelper.evaluateRecord(limitLineWidth(defLine, parser, dpi, scaleMargin), attr, parser, dpi);
        return foundation;
    }

    /**
     * Interpolates the text rectangle between the path rectangles according to the first adjust value.
     */
    public static Rectangle resolveSegmentPath(AutoShape shape, TextRect[] paths, int[] guides) {
        int startIndex;
        // Six rectangles hold two sets of three; the second set, from index 3, is used when the
        // text direction is neither 0 nor 4.
        if (paths.length == 6 && !isHorizontalFlip(shape)) {
            startIndex = 3;
        } else {
            startIndex = 0;
        }

        // Without handles the first rectangle of the chosen set is returned as is.
        if (shape.getHandles() != null && shape.getHandles().length != 0) {
            Handle disposition = shape.getHandles()[0];
            int currentStage = shape.getAdjustValue(1);
            IndexPattern position = disposition.position;

            float segmentLen;
            Operand segmentVal;
            // A handle position of kind 5 with value 0 uses its x range; any other position uses
            // its y range.
            if (position.kind == 5 && position.value == 0) {
                segmentLen = resolveFloat(disposition.rangeMin, guides);
                segmentVal = disposition.rangeMax;
            } else {
                segmentLen = resolveFloat(disposition.yRangeMin, guides);
                segmentVal = disposition.yRangeMax;
            }

            float totalDist = resolveFloat(segmentVal, guides);
            float halfSpan = androidx.core.content.res.a.a(totalDist, segmentLen, 2.0F, segmentLen);
            float stage = currentStage;

            Rectangle uvStart;
            Rectangle uvEnd;
            float stepProgress;
            // An adjust value below halfSpan interpolates between rectangles startIndex and
            // startIndex + 1, with progress 0 at segmentLen and 1 at halfSpan; from halfSpan on it
            // interpolates between startIndex + 1 and startIndex + 2, with progress 1 at
            // totalDist.
            if (stage < halfSpan) {
                uvStart = resolveRect(paths[startIndex], guides, null);
                uvEnd = resolveRect(paths[startIndex + 1], guides, null);
                stepProgress = (stage - segmentLen) / (halfSpan - segmentLen);
            } else {
                uvStart = resolveRect(paths[startIndex + 1], guides, null);
                startIndex += 2;
                uvEnd = resolveRect(paths[startIndex], guides, null);
                stepProgress = (stage - halfSpan) / (totalDist - halfSpan);
            }

            float startX = uvStart.x;
            float interpX1 = androidx.appcompat.graphics.drawable.b.a(uvEnd.x, startX, stepProgress, startX);
            float startY = uvStart.y;
            float interpY1 = androidx.appcompat.graphics.drawable.b.a(uvEnd.y, startY, stepProgress, startY);
            float startRight = uvStart.right();
            // Width and height come from interpolated right and bottom edges minus the new left
            // and top, so each edge moves linearly; a right edge going from 100 to 200 at progress
            // 0.5 sits at 150.
            float interpWidth = (uvEnd.right() - startRight) * stepProgress + startRight - interpX1;
            float startBottom = uvStart.bottom();
            float interpHeight = (uvEnd.bottom() - startBottom) * stepProgress + startBottom - interpY1;

            return new Rectangle(interpX1, interpY1, interpWidth, interpHeight);
        }

        return resolveRect(paths[startIndex], guides, null);
    }

    public static Rectangle packRect(CellRecord line, float stemHeight) {
        // Half the line width is added unless property 3 is set with a non-zero cap style; e.g.
        // width 2 in size mode 0 gives 242571, and any other size mode starts from 323850.
        float borderOffset = (line.hasProperty(3) && line.getCapStyle() != 0) ? 0f : (float) line.getWidth() / 2f;
        float defaultWidth = (line.getSizeMode() == 0) ? 242570f : 323850f;
        return new Rectangle(0f, 0f, defaultWidth + borderOffset, stemHeight);
    }

    /**
     * Parses an "An+B" selector argument ("even", "odd", "2n+1", "3") from tokens.
     */
    public static IndexPattern parseTokenList(ArrayList<Token> tokens) {
        // null means the tokens do not form a valid pattern; callers never get a partial result.
        if (tokens == null || tokens.size() == 0) {
            return null;
        }

        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < tokens.size(); i++) {
            Token item = tokens.get(i);

            // Plus and minus operators keep their text.
            if (item.isOperator('+') || item.isOperator('-')) {
                builder.append(((OperatorToken) item).text);
                continue;
            }

            // Type 12 tokens become a space, number (9) and dimension (11) tokens are printed
            // back, and identifiers keep their text; any other token type rejects the whole list.
            switch (item.type) {
                case 12:
                    builder.append(' ');
                    break;
                case 9:
                case 11:
                    NumberToken lit = (NumberToken) item;
                    if (!lit.isValid) return null;
                    // An explicit sign on a positive number is restored as '+', so "2n+1", which
                    // CSS tokenizes as a dimension "2n" and a signed number, is rebuilt with its
                    // plus.
                    if (lit.hasSign && lit.value > 0.0) {
                        builder.append('+');
                    }
                    String s = ThreadStateHolder.formatDouble(lit.value);
                    if (s != null) builder.append(s);
                    // A dimension's unit is appended right after its number, rebuilding text such
                    // as "2n".
                    if (item.type == 11) {
                        DimensionToken dimension = (DimensionToken) lit;
                        if (dimension.unit != null) builder.append(dimension.unit);
                    }
                    break;
                case 0:
                    IdentToken id = (IdentToken) item;
                    if (id.text != null) builder.append(id.text);
                    break;
                default:
                    return null;
            }
        }

        // Leading and trailing spaces are removed before normalizing; inner spaces stay.
        int start = 0;
        while (start < builder.length() && builder.charAt(start) == ' ') {
            start++;
        }
        if (start > 0) {
            builder.delete(0, start);
        }

        int end = builder.length() - 1;
        int trimCount = 0;
        while (end >= 0 && builder.charAt(end) == ' ') {
            trimCount++;
            end--;
        }
        if (trimCount > 0) {
            builder.delete(builder.length() - trimCount, builder.length() - trimCount + trimCount);
        }

        String expr = StringValidator.normalize(builder.toString());
        if (expr.length() == 0) {
            return null;
        }

        // The keywords give step 2 with offset 0 for even and 1 for odd; every result carries 5 as
        // its third argument.
        if ("even".equals(expr)) {
            return new IndexPattern(2, 0, 5);
        }
        if ("odd".equals(expr)) {
            return new IndexPattern(2, 1, 5);
        }

        // With an 'n', the text before it is the step and the text after it the offset: an empty
        // step means 1, a lone sign gives 1 or -1, and an empty offset means 0. E.g. "-n+3" gives
        // (-1, 3) and "2n" gives (2, 0).
        int pos = expr.indexOf('n');
        if (pos >= 0) {
            String part1 = expr.substring(0, pos);
            String part2 = expr.substring(pos + 1);

            int multiplier = part1.length() > 0
                ? parseSignedInt(part1, false, true)
                : 1;
            if (multiplier == Integer.MIN_VALUE) {
                return null;
            }

            // The offset may have spaces after its sign but needs digits, so "2n+" is rejected.
            int base = part2.length() > 0
                ? parseSignedInt(part2, true, false)
                : 0;
            if (base == Integer.MIN_VALUE) {
                return null;
            }

            return new IndexPattern(multiplier, base, 5);
        }

        // Without an 'n' the text must be a plain signed integer, giving step 0: "-3" gives (0,
        // -3).
        int first = parseSignedInt(expr, false, false);
        if (first == Integer.MIN_VALUE) {
            return null;
        }
        return new IndexPattern(0, first, 5);
    }

    /**
     * Reads shading packed as fore color index, back color index and pattern in one 16-bit value.
     */
    public static Shading readPatternAttrs(BinaryReader reader, Shading target) {
        if (target == null) {
            target = new Shading();
        }
        // Bits 0 to 4 are the fore index, 5 to 9 the back index, 10 to 15 the pattern; e.g. 0x0821
        // gives fore 1, back 1, pattern 2. There is no range check and 0xFFFF is not special here:
        // it gives indexes 31 and pattern 63.
        int raw = reader.readShort() & 0xFFFF;
        target.setForeColor(ColorIndex.fromIndex(raw & 0x1F));
        ColorValue backColor = ColorIndex.fromIndex((raw & 0x3E0) >> 5);
        target.ensureWritable();
        target.backColor = backColor;
        target.ensureWritable();
        target.pattern = (raw & 0xFC00) >> 10;
        return target;
    }

    /**
     * Returns a copy of the line with a reduced width when it is too wide for the given size.
     */
    public static CellRecord limitLineWidth(CellRecord baseLine, EvalContext s, int dpi, double cap) {
        PartBorder stroke = CellFormatHelper.evaluateNode(baseLine, s, dpi, false);

        // The evaluated stroke width divided by 12700 and the record's own width are compared, and
        // the larger is used.
        double penWeight = Math.max(stroke.width / 12700.0, baseLine.getWidth());
        // The cap is half of cap minus 1, at least 1: cap 12 allows 5 and cap 3 allows 1.
        double minCap = Math.max(1.0, cap * 0.5 - 1.0);

        // Only an over-wide line is copied, with its width set to the cap; otherwise the same
        // record is returned, and callers compare identity to learn whether anything changed.
        if (penWeight > minCap) {
            CellRecord adjusted = baseLine.copy();
            adjusted.setWidth(minCap);
            return adjusted;
        }
        return baseLine;
    }

    /**
     * Collects the text of a node, separating element contents with spaces.
     */
    public static String getNodeText(Node node) {
        // Type 6 nodes yield nothing; type 4 nodes are read as Text, type 1 as Element and type 10
        // as Attr.
        if (NodeTypes.isType(node, 6)) {
            return "";
        }
        if (NodeTypes.isType(node, 4)) {
            return ((Text) node).getData();
        }
        if (NodeTypes.isType(node, 1)) {
            Element el = (Element) node;
            StringBuilder overall = new StringBuilder();
            Node previous = null;

            for (int idx = 0; idx < el.getChildNodes().getLength(); idx++) {
                Node current = el.getChildNodes().item(idx);
                String txt = getNodeText(current);

                // Children whose text is empty add nothing and leave previous as it was.
                if (StringValidator.hasText(txt)) {
                    if (previous != null) {
                        // previous is non-null only after an element child, so text following text
                        // is joined directly, while an element following an element gets a space:
                        // element children holding x and y give "x y".
                        if (NodeTypes.isType(current, 1)) {
                            overall.append(' ');
                        }
                        if (NodeTypes.isType(current, 4)) {
                            // Descend through the last children of the previous element to find trailing whitespace
                            boolean wrapEmpty;
                            // The descent follows last children while they are elements; reaching
                            // a type 6 node adds a space, anything else does not.
                            while (true) {
                                previous = previous.getLastChild();
                                if (previous != null) {
                                    if (NodeTypes.isType(previous, 6)) {
                                        wrapEmpty = true;
                                        break;
                                    }
                                    if (NodeTypes.isType(previous, 1)) {
                                        continue;
                                    }
                                }
                                wrapEmpty = false;
                                break;
                            }
                            if (wrapEmpty) {
                                overall.append(' ');
                            }
                        }
                    }
                    if (txt != null) {
                        overall.append(txt);
                    }
                    // A text child resets previous, so only an element can cause a separator
                    // before the next child.
                    previous = current instanceof Element ? current : null;
                }
            }
            return overall.toString();
        }
        if (NodeTypes.isType(node, 10)) {
            return ((Attr) node).getNodeValue();
        }

        // Any other node type yields an empty string.
        Messages.format("Unexpected node type: {0}.", node.getNodeType());
        return "";
    }

    public static ShapeRender buildRectAnchor(int color, CellSpec path, float mid, double limit, LayoutContext layoutCtx) {
        // The anchor is a square of side mid drawn as a rectangle item; its line width is capped
        // by limitLineWidth, and the formula is copied only when the cap changed the record.
        Rectangle boundaries = squareRect(mid);
        PartList group = new PartList();
        LayoutItem shape = LayoutItem.fromRect(boundaries);

        FormulaNode base = path.getFormula();
        EvalContext activeTheme = layoutCtx.options.get();
        CellRecord balanced = limitLineWidth(base.getRecord(), activeTheme, color, limit);

        if (balanced != path.getFormula().getRecord()) {
            base = path.getFormula().copy();
            base.record = balanced;
        }

        // The item's values are computed from the possibly copied formula; the result reports kind
        // 0 and the square's size.
        CellFormatHelper.computeValuesNoAlt(shape, base, null, activeTheme, color);
        group.add(shape);
        return new ShapeRender(group, boundaries.width, boundaries.height, 0);
    }

    /**
     * Unpacks a date and time stored as bit fields (minute, hour, day, month, years since 1900).
     */
    public static DateValue packDateTime2(int encoded) {
        // Zero stands for no date and maps to DateValue.MIN_VALUE; packDateTime writes 0 for years
        // before 1900.
        if (encoded == 0) {
            return DateValue.MIN_VALUE;
        }

        // Minute bits 0 to 5, hour 6 to 10, day 11 to 15, month 16 to 19, years since 1900 in 20
        // to 28; bits 29 to 31, where packDateTime puts the weekday, are ignored. Year offset 100,
        // month 1, day 2, hour 3, minute 4 pack as (100 << 20) | (1 << 16) | (2 << 11) | (3 << 6)
        // | 4.
        int yearOff = (encoded & 0x1FF00000) >> 20;
        int month = (0xF0000 & encoded) >> 16;
        int day = (0xF800 & encoded) >> 11;
        int hours = (encoded & 0x7C0) >> 6;
        int minutes = encoded & 0x3F;

        return DateTimeFactory.create(yearOff + 1900, month, day, hours, minutes, 0, 0L);
    }

    public static ShapeRender buildTextAnchor(int orient, boolean isText, CellSpec control, float size, double cap, LayoutContext layoutCtx) {
        Rectangle boundaries = squareRect(size);
        // The line width is capped against cap; only a changed record leads to a copied control,
        // so the caller's control keeps its own record.
        CellRecord baseLog = limitLineWidth(control.getFormula().getRecord(), layoutCtx.options.get(), orient, cap);

        if (baseLog != control.getFormula().getRecord()) {
            control = control.copy();
            control.getFormula().record = baseLog;
        }

        PartList group = new PartList();
        group.add(MarkShapes.createCheck(orient, isText, control, boundaries, layoutCtx));
        // The result reports kind 3 and the square's size.
        return new ShapeRender(group, boundaries.width, boundaries.height, 3);
    }

    public static ShapeRender buildDrawingShape(Range style, int pixelGrid, CellSpec ctrl, float blockSize, double diagonal, LayoutContext layoutCtx) {
        int shapeCode = style.getType();

        // Type 3 and unknown types draw a rectangle anchor, type 4 a box with fill and line, type
        // 2 a box whose line follows property 24, type 6 the box and mark flags of the checkbox,
        // and type 15 a text anchor with property 18.
        switch (shapeCode) {
            case 3:
                return buildRectAnchor(pixelGrid, ctrl, blockSize, diagonal, layoutCtx);
            case 4:
                return buildTextShape(true, true, pixelGrid, ctrl, blockSize, diagonal, layoutCtx);
            case 5:
                // Property 32 picks the form: 0 gives the rectangle anchor, 1 a box with line, any
                // other value a box without line.
                int calloutCode = (Integer) style.getProperties().get(32);
                boolean calloutStroke = (calloutCode == 1);
                if (calloutCode != 0) {
                    return buildTextShape(true, calloutStroke, pixelGrid, ctrl, blockSize, diagonal, layoutCtx);
                }
                return buildRectAnchor(pixelGrid, ctrl, blockSize, diagonal, layoutCtx);
            case 15:
                Object flag = style.getProperties().get(18);
                return buildTextAnchor(pixelGrid, (Boolean) flag, ctrl, blockSize, diagonal, layoutCtx);
            case 2:
                Object bg = style.getProperties().get(24);
                return buildTextShape(true, (Boolean) bg, pixelGrid, ctrl, blockSize, diagonal, layoutCtx);
            case 6:
                // Type 6 must be a CheckBoxAttributes instance or the cast throws.
                CheckBoxAttributes checkBox = (CheckBoxAttributes) style;
                return buildTextShape(checkBox.hasBox(), checkBox.hasMark(), pixelGrid, ctrl, blockSize, diagonal, layoutCtx);
            default:
                return buildRectAnchor(pixelGrid, ctrl, blockSize, diagonal, layoutCtx);
        }
    }

    public static float clampOpacity(int code, float currentVal) {
        // Only codes 22 and 27 are clamped to 0..1, e.g. 1.3 becomes 1; other codes return the
        // value untouched.
        boolean isTarget = code == 22 || code == 27;
        if (!isTarget) {
            return currentVal;
        }
        return (float) MathUtil.clamp(currentVal, 0, 1);
    }

    public static long clampPoint(Rectangle area, long terminal) {
        float lat = Float.intBitsToFloat((int) terminal);
        float vert = PointMath.getY(terminal);

        // Each coordinate is clamped to the rectangle separately; a point left of and above the
        // box moves to its top-left corner.
        float securedX = Math.min(Math.max(lat, area.x), area.right());
        float securedY = Math.min(Math.max(vert, area.y), area.bottom());

        return PointMath.pack(securedX, securedY);
    }

    /**
     * Fills the path with a rectangle of the given packed integer size.
     */
    public static void buildSegmentTable(long boundary, IdRecord paths) {
        // Any existing segments and points are replaced.
        paths.segments = new PathSegment[3];
        ((PathSegment[]) paths.segments)[0] = new PathSegment(2, 0);
        ((PathSegment[]) paths.segments)[1] = new PathSegment(0, 3);

        // The four points are (0, 0), (w, 0), (w, h) and (0, h) in that order.
        paths.points = new long[4];
        ((long[]) paths.points)[0] = 0L;
        // Unlike the float-bit points elsewhere here, boundary holds an integer width in its low
        // 32 bits and an integer height in its high 32 bits.
        float width = (int) boundary;
        ((long[]) paths.points)[1] = PointMath.pack(width, 0f);
        float height = (int) (boundary >>> 32);
        ((long[]) paths.points)[2] = PointMath.pack(width, height);
        ((long[]) paths.points)[3] = PointMath.pack(0f, height);

        ((PathSegment[]) paths.segments)[2] = new PathSegment(3, 0);
    }

    /**
     * Finds the closest points between two boxes, using the middle of overlapping ranges.
     */
    public static TextPosition mergeBounds(Rectangle boxA, Rectangle boxB) {
        float cx, cy;

        // If A ends before B starts, the points take A's right and B's left; if A starts after B
        // ends, A's left and B's right; otherwise both take the middle of the overlap, e.g. A
        // 0..10 and B 5..20 give 7.5. Edges that touch count as overlap.
        if (boxA.right() < boxB.x) {
            cx = boxA.right();
            cy = boxB.x;
        } else if (boxA.x > boxB.right()) {
            cx = boxA.x;
            cy = boxB.right();
        } else {
            float commonStart = Math.max(boxA.x, boxB.x);
            float commonEnd = Math.min(boxA.right(), boxB.right());
            cx = (commonEnd + commonStart) / 2f;
            cy = cx;
        }

        float oy, hy;
        // The vertical pair follows the same three cases with bottom and y; cx and cy are the two
        // x values, oy and hy the two y values.
        if (boxA.bottom() < boxB.y) {
            oy = boxA.bottom();
            hy = boxB.y;
        } else if (boxA.y > boxB.bottom()) {
            oy = boxA.y;
            hy = boxB.bottom();
        } else {
            float commonStartV = Math.max(boxA.y, boxB.y);
            float commonEndV = Math.min(boxA.bottom(), boxB.bottom());
            oy = (commonEndV + commonStartV) / 2f;
            hy = oy;
        }

        long startFrame = PointMath.pack(cx, oy);
        long endFrame = PointMath.pack(cy, hy);

        return new TextPosition(startFrame, endFrame, boxA, boxB);
    }

    public static void applyScaleToSize(RegionValue asset, ShapeLayout parent) {
        ImageInfo stats = ImageInfoReader.read((byte[]) asset.source);
        // Only non-metafile images whose parent has a text path or fill type 2 or 3 are stretched
        // to the parent size; parent width 100 over image width 200 gives x scale 0.5.
        if (!stats.isMetafile && parent != null && (parent.shape.hasTextPath() ||
                parent.shape.getFillFormat().getFillType() == 3 ||
                parent.shape.getFillFormat().getFillType() == 2)) {
            float baseSizeX = Float.intBitsToFloat((int) parent.size);
            float baseSizeY = PointMath.getY(parent.size);

            float targetScaleX = baseSizeX / stats.getWidth();
            float targetScaleY = baseSizeY / stats.getHeight();

            asset.getRegion().scale(targetScaleX, targetScaleY, 1);
        }
        // Every image then gets 72 / dpi, so 144 dpi halves it; a null parent gets only this step.
        float finalDpiFactor = (float) (72.0 / stats.dpi);
        asset.getRegion().scale(finalDpiFactor, finalDpiFactor, 1);
    }

    public static void writeStringField(BspNode writer, String s) {
        if (StringValidator.hasText(s)) {
            // The length is written in characters with the top bit clear, which readUnicodeString
            // reads as two bytes per character; stringByteSize gives the same total, 2 plus 2 per
            // character.
            writer.writeShort((short) s.length());
            writer.writeBytes(TextEncoding.get(true).encode(s));
        } else {
            // A string without text, as hasText judges it, writes only a zero length.
            writer.writeShort((short) 0);
        }
    }

    /**
     * Scales a rotated box so that it fills its rotated bounds.
     */
    public static void rotateTransform(Matrix xform, float angle, Rectangle box) {
        // Angles that are multiples of 90, including 0 and negatives, leave the matrix unchanged.
        if (angle % 90f == 0f) return;

        Rectangle stretchedBoundaries = FontUtils.rotatedBounds(box, angle);
        float diagonal = (float) Math.sqrt(2.0);

        // The scale is applied about the box's own center (width / 2, height / 2), measured from
        // its origin rather than from box.x and box.y.
        xform.translate(-box.width / 2f, -box.height / 2f, 1);
        // Each factor is side times the square root of 2 divided by the rotated bounds on that
        // axis; a side of 10 with rotated bounds 14.14 gives 1.
        xform.scale(box.width * diagonal / stretchedBoundaries.width,
                 diagonal * box.height / stretchedBoundaries.height, 1);
        xform.translate(box.width / 2f, box.height / 2f, 1);
    }

    /**
     * Writes shading as one 16-bit value: fore index, back index and pattern.
     */
    public static void writeCharFormat(Shading cf, BspNode writer) {
        int rawIndex = 0;

        // Pattern 0xFFFF is written whole; otherwise fore index, back index and pattern go to bits
        // 0 to 4, 5 to 9 and 10 to 15, the layout readPatternAttrs reads. Fore 1, back 2, pattern
        // 3 gives 0x0C41. The fields hold indexes up to 31 and patterns up to 63.
        if (cf.getPattern() == 0xFFFF) {
            rawIndex = 0xFFFF;
        } else {
            rawIndex |= ColorIndex.toIndex(cf.getForeColor());
            rawIndex |= (ColorIndex.toIndex(cf.getBackColor()) << 5);
            rawIndex |= (cf.getPattern() << 10);
        }

        writer.writeShort((short) rawIndex);
    }

    /**
     * Decides how a table row is placed when it does not fit into the given height.
     */
    public static int computePlacement(TableRowLayout row, int sliceHeight, boolean nextInTableCached) {
        boolean disabled = !row.getFormat().isEnabled();
        // A row that may split in its container returns 6 at once, unless it is nested and
        // nextInTableCached is set.
        boolean splittable = !(nextInTableCached && row.isNested()) && row.isSplitAllowed(row.getContainer());
        int placement = 6;
        if (splittable) return 6;
        // A row whose extent fits the slice returns 1.
        if (row.getExtent() <= sliceHeight) return 1;

        TableInfo tableObj = ((RowInfo) row.info).table;
        int layoutMode = ((TableFormat) tableObj).layoutMode;
        boolean singleMode = layoutMode == 1;
        // flags gathers the conditions that skip the break search below: a non-fixed table with a
        // non-header row that is disabled or has repeat count 0, layout mode 1, or a disabled row
        // whose owner has wrap mode 3.
        boolean flags = (!((TableFormat) tableObj).isFixed() && !TableRowLayout.isHeaderRow(row)
                && (disabled || TableLayoutUtils.getRepeatCount(row) == 0))
                | singleMode
                | (disabled && row.getOwnerTable().getWrapMode() == 3);

        boolean nested = nextInTableCached && row.isNested();
        // A minimum height above the slice also sets flags, unless the row is nested with
        // nextInTableCached.
        flags |= row.getMinimumHeight() > sliceHeight && !nested;

        boolean fitsWithMargin;
        if (nested && layoutMode == 0) {
            // In layout mode 0 a nested, cached row fits when content height plus the larger of
            // top spacing and the BorderUtils width plus bottom spacing stays within the slice:
            // 100 + max(5, 8) + 4 = 112 fits in 120.
            int margin = Math.max(row.getTopSpacing(), BorderUtils.getBorderWidth(row, true));
            int contentHeight = row.getContentHeight() + margin;
            fitsWithMargin = row.getBottomSpacing() + contentHeight <= sliceHeight;
        } else {
            fitsWithMargin = false;
        }
        flags |= fitsWithMargin;

        // A fixed height above the slice sets flags when the row is disabled or not cached;
        // otherwise, with flags still clear, the break search uses the fixed height as its slice.
        boolean tooTall = row.getFixedHeight() > sliceHeight;
        if (tooTall && (disabled || !nextInTableCached)) {
            flags = true;
        }
        if (tooTall && !flags) {
            sliceHeight = row.getFixedHeight();
        }

        int finalResult;
        if (!flags) {
            // A break index of 0 or more gives 3; none found sets flags and falls through.
            int breakIndex = ShapeStyleFactory.findBreak(row, sliceHeight);
            row.getFixedHeight();
            if (breakIndex >= 0) {
                finalResult = 3;
            } else {
                finalResult = 0;
                flags = true;
            }
        } else {
            finalResult = 0;
        }

        // With flags set, a non-nested row gives 5. A nested row gives 3 when cached, or when not
        // too tall in layout mode 0; otherwise 5 if its child 2 paragraph is wrapped, else the
        // initial 6.
        if (flags) {
            if (row.isNested()) {
                if (nextInTableCached || !tooTall && ((TableFormat) ((RowInfo) row.info).table).layoutMode == 0) {
                    placement = 3;
                } else if (((ParagraphLayout) row.getChild(2)).isWrapped()) {
                    placement = 5;
                }
            } else {
                placement = 5;
            }
            finalResult = placement;
        }

        // A disabled row placed with 3 inside a floating ChainableWidget that needs no drawing
        // anchor gives 8 instead.
        if (disabled && finalResult == 3) {
            LayoutBox parentNode = row.parent;
            ChainableWidget container = parentNode instanceof ChainableWidget ? (ChainableWidget) parentNode : null;
            if (container != null && container.isFloating() && !needsDrawingAnchor(container)) {
                finalResult = 8;
            }
        }
        return finalResult;
    }

    /**
     * Maps a shading percentage (0..10000) to a pattern code.
     */
    public static void writeOutlineLevel(Shading cf, RtfToken node) {
        int val = node.getParameter();

        int assignedId;
        // The parameter is cut into 40 steps of 250 and truncated: 3000 gives step 12 and code 6,
        // while 10000 gives 40 and falls to the default 1, as do values of -250 or less. Every
        // code produced lies in the ranges readCharFormat accepts.
        switch ((int) (val / 10000.0 * 40.0)) {
            case 0: assignedId = 0; break;
            case 1: assignedId = 35; break;
            case 2: assignedId = 2; break;
            case 3: assignedId = 36; break;
            case 4: assignedId = 3; break;
            case 5: assignedId = 37; break;
            case 6: assignedId = 38; break;
            case 7: assignedId = 39; break;
            case 8: assignedId = 4; break;
            case 9: assignedId = 40; break;
            case 10: assignedId = 5; break;
            case 11: assignedId = 41; break;
            case 12: assignedId = 6; break;
            case 13: assignedId = 42; break;
            case 14: assignedId = 43; break;
            case 15: assignedId = 44; break;
            case 16: assignedId = 7; break;
            case 17: assignedId = 45; break;
            case 18: assignedId = 46; break;
            case 19: assignedId = 47; break;
            case 20: assignedId = 8; break;
            case 21: assignedId = 48; break;
            case 22: assignedId = 49; break;
            case 23: assignedId = 50; break;
            case 24: assignedId = 9; break;
            case 25: assignedId = 51; break;
            case 26: assignedId = 52; break;
            case 27: assignedId = 53; break;
            case 28: assignedId = 10; break;
            case 29: assignedId = 54; break;
            case 30: assignedId = 11; break;
            case 31: assignedId = 55; break;
            case 32: assignedId = 12; break;
            case 33: assignedId = 56; break;
            case 34: assignedId = 57; break;
            case 35: assignedId = 58; break;
            case 36: assignedId = 13; break;
            case 37: assignedId = 59; break;
            case 38: assignedId = 60; break;
            case 39: assignedId = 61; break;
            default: assignedId = 1; break;
        }
        cf.ensureWritable();
        cf.pattern = assignedId;
    }

    public static HeaderFooterProperties parseHeaderFooterProps(OdfStyleReader loader, String tag) {
        HeaderFooterProperties prop = new HeaderFooterProperties();
        // reader, deep and children are all loader.reader, one shared cursor, so attributes must
        // be read before the child elements.
        XmlReader reader = loader.reader;

        // Only header-footer-properties children are parsed; any other child is skipped whole.
        while (reader.readChild(tag, 0)) {
            if ("header-footer-properties".equals(reader.getLocalName())) {
                PropertyList disposition = new PropertyList();
                XmlReader deep = loader.reader;

                while (deep.moveToNextAttribute()) {
                    // Namespace declarations, checked against prop.namespaces, are passed over.
                    if (!OdfStyleReader.isNamespaceDeclaration(deep, prop.namespaces)) {
                        // The attribute's index in HeaderFooterKeys.attributeTable picks the
                        // action: 0 min height, 1 height, 2 dynamic spacing, true only for the
                        // exact text "true", 3 to 19 reported as unsupported, and any other index
                        // reported as unknown.
                        switch (HeaderFooterKeys.attributeTable.indexOf(deep.getLocalName())) {
                            case 0:
                                prop.minHeight = Lengths.parse(deep.getValue());
                                break;
                            case 1:
                                prop.height = Lengths.parse(deep.getValue());
                                break;
                            case 2:
                                prop.dynamicSpacing = "true".equals(deep.getValue());
                                break;
                            case 3: case 4: case 5: case 6: case 7: case 8: case 9: case 10: case 11:
                            case 12: case 13: case 14: case 15: case 16: case 17: case 18: case 19:
                                loader.reportUnsupported(0x100, false, "style:header-footer-properties");
                                break;
                            default:
                                loader.reportUnknownAttribute("style:header-footer-properties", deep.getLocalName());
                                break;
                        }
                    }
                }

                XmlReader children = loader.reader;
                while (children.readChild("header-footer-properties", 0)) {
                    // A background-image child is reported as unsupported; every other child is
                    // skipped.
                    if ("background-image".equals(children.getLocalName())) {
                        loader.reportUnsupported(1, true, "style:header-footer-properties");
                        continue;
                    }
                    children.skip();
                }
                if (disposition.getCount() > 0) {
                    prop.background = disposition;
                }
            } else {
                reader.skip();
            }
        }
        return prop;
    }

    /**
     * Sets the gradient stops of the brush from the shape fill.
     */
    public static void buildGradientFill(AutoShape obj, Shape shape) {
        if (isEmptyGeometry(obj.getFillFormat())) {
            // Two-color gradient blended in five steps
            Formula fill = obj.getFillFormat();
            ColorValue color1 = fill.getForeColor();
            // Only the back color is resolved against the shape; the fore color is used as stored.
            ColorValue color2 = ColorResolver.resolve(fill.getBackColor(), obj);

            // withAlpha applies the opacities only to fully opaque colors; a color with its own
            // alpha keeps it.
            ColorValue c1final = withAlpha(color1, fill.getForeOpacity());
            ColorValue c2final = withAlpha(color2, fill.getBackOpacity());

            ShapeFill[] slots = new ShapeFill[] {
                new ShapeFill(c1final, 0.0f),
                new ShapeFill(Units.interpolateColor(c1final, c2final, 0.2f), 0.2f),
                new ShapeFill(Units.interpolateColor(c1final, c2final, 0.4f), 0.4f),
                new ShapeFill(Units.interpolateColor(c1final, c2final, 0.6f), 0.6f),
                new ShapeFill(Units.interpolateColor(c1final, c2final, 0.8f), 0.8f),
                new ShapeFill(c2final, 1.0f)
            };

            // The six stops then get the focus applied and replace the shape's fill list.
            shape.fills = new ArrayList<>(java.util.Arrays.asList(adjustGradientStops(slots, fill)));
            return;
        }

        Formula fill = obj.getFillFormat();
        FillStop[] records = fill.getStops();
        int length = records.length;
        ShapeFill[] stops = new ShapeFill[length];
        for (int i = 0; i < length; i++) {
            // Stop positions are 16.16 fixed point, so 32768 is 0.5. Opacity runs from the back
            // opacity at 0 to the fore opacity at 1: fore 1.0 and back 0.5 at position 0.5 give
            // 0.75.
            double position = (float) (records[i].position / 65536.0);
            double backOpacity = fill.getBackOpacity();
            double opacity = (fill.getForeOpacity() - fill.getBackOpacity()) * position + backOpacity;
            ColorValue color = withAlpha(records[i].color, opacity);
            stops[i] = new ShapeFill(color, (float) position);
        }

        // Extend the stops so that they cover the range from 0 to 1
        int count;
        // The first stop's color is copied to 0 when it starts later and the last stop's to 1 when
        // it ends earlier; stops at 0.2 and 0.7 become 0, 0.2, 0.7, 1. The isEmptyGeometry check
        // above guarantees at least one stop here.
        if (stops[0].position > 0.0F) {
            count = length + 1;
        } else {
            count = length;
        }
        int last = length - 1;
        if (stops[last].position < 1.0F) {
            count++;
        }
        if (count > length) {
            ShapeFill[] padded = new ShapeFill[count];
            int offset;
            if (stops[0].position > 0.0F) {
                padded[0] = new ShapeFill(stops[0].color, 0.0F);
                offset = 1;
            } else {
                offset = 0;
            }
            System.arraycopy(stops, 0, padded, offset, length);
            if (stops[last].position < 1.0F) {
                padded[count - 1] = new ShapeFill(stops[last].color, 1.0F);
            }
            stops = padded;
        }
        shape.fills = new ArrayList<>(java.util.Arrays.asList(adjustGradientStops(stops, fill)));
    }

    public static void bindShapeContainer(CellRecord substructure, DrawingShape target) {
        // Only top-level groups (depth 0) bind the line to their GroupFrame host, and non-groups
        // to their ShapeFrame host; nested groups are left unchanged. The host must be of that
        // type or the cast throws.
        if (target.isGroup() && ((GroupShape) target).getDepth() == 0) {
            ((GroupFrame) target.host).line = substructure;
        }
        if (!target.isGroup()) {
            ((ShapeFrame) target.host).line = substructure;
        }
    }

    /**
     * Computes the indent taken by a paragraph label and a leading floating widget.
     */
    public static int computeIndent(ParagraphLayout row, boolean vertical) {
        int extra = 0;
        // A null row yields 0.
        if (row == null) return 0;

        LayoutNode leftObj;
        int pad;
        // pad is the label's start plus its extent, using the larger of extent and minimum extent
        // when vertical; rows without a label start from 0.
        if (!row.isEmpty() && (leftObj = row.getLabel(null)) != null) {
            int offset = leftObj.getStart();
            pad = getMaxExtent((LayoutBox) leftObj, vertical) + offset + 0;
        } else {
            pad = 0;
        }

        if (row.getNodeType() == 2) {
            ParagraphLayout container = row;
            if (!container.isEmpty()) {
                LayoutNode v = container.lastChild;
                // Only a floating widget (type 32) that is the last child, and not also the first,
                // changes the indent.
                if (v != container.firstChild && v.getNodeType() == 32) {
                    ChainableWidget widget = (ChainableWidget) v;
                    if (widget.isFloating()) {
                        LayoutNode custom = container.getLabelFor(widget);
                        int left = widget.left;
                        int compensation = getMaxExtent(widget, vertical) + left;

                        // Without a label for the widget, or with its format enabled, extra is
                        // min(0, room - widget end), where room is inner width minus the paragraph
                        // left, less the tab minimum extent and floored at 0 when indent stops
                        // exist; room 500 and a widget ending at 550 give -50. Otherwise extra is
                        // the label's end minus the widget's end.
                        if (custom == null || widget.getFormat().isEnabled()) {
                            int available = ((ContainerBox) container.getContainer()).getInnerWidth(false) - container.left;
                            TabStops mapTab = container.indent;
                            extra = Math.min(0, (mapTab != null ? Math.max(0, available - mapTab.getMinExtent()) : available) - compensation);
                        } else {
                            int offset = custom.getStart();
                            extra = getMaxExtent((LayoutBox) custom, vertical) + offset - compensation;
                        }
                    }
                }
            }
            pad += extra;
        }
        return pad;
    }

    public static void applyShapeFrame(CellRecord target, DrawingShape holder, StyleContext fill) {
        // && binds tighter than ||, so property 0x1FC alone is enough; otherwise a non-inherited
        // style with a text path is needed.
        if (!fill.isInherited() && fill.getShape().hasTextPath() || (Boolean) fill.getShape().getProperty(0x1FC)) {
            // In that case only group members with a PictureFrame host store the frame's current
            // line in an extension; the target is bound unchanged.
            if (fill.isGroupMember()) {
                FrameHost host = holder.host;
                ShapeFrame pictureFrame = host instanceof PictureFrame ? (PictureFrame) host : null;
                if (pictureFrame != null) {
                    CellRecord frameStyle = pictureFrame.getLine();
                    Extension rExt = new Extension("{91240B29-F687-4F45-9708-019B960494DF}", null);
                    rExt.value = frameStyle;
                    ShapeStyleFactory.addExtension(pictureFrame, rExt);
                }
            }
        } else {
            FrameHost substructure = holder.host;
            // Otherwise the incoming line is stored in an extension on the host under the same
            // key, and an empty line with no fill is bound in its place; the host must be an
            // ExtensibleElement.
            Extension lineExtension = new Extension("{91240B29-F687-4F45-9708-019B960494DF}", null);
            lineExtension.value = target;
            ShapeStyleFactory.addExtension((ExtensibleElement) substructure, lineExtension);
            target = new CellRecord();
            target.setProperty(9, new Drawable(0, null));
        }
        bindShapeContainer(target, holder);
    }

    public static void writeStyleProperties(StyleWriter attrWriter, TextFrame legend) {
        int vert = legend.body.getTextProperties().getWritingMode();
        attrWriter.writeProperty("writing-mode", WritingModes.toCss(vert));

        // Writing modes 1, 3 and 5 also hide overflow; alignment 0 adds an automatic left margin
        // and alignment 1 automatic margins on both sides, other alignments none.
        if (vert == 1 || vert == 3 || vert == 5) {
            attrWriter.writeProperty("overflow", "hidden");
            int adjust = legend.body.getTextProperties().getAlignment();
            if (adjust == 0) {
                attrWriter.writeProperty("margin-left", "auto");
            } else if (adjust == 1) {
                attrWriter.writeProperty("margin-left", "auto");
                attrWriter.writeProperty("margin-right", "auto");
            }
        }
        // The height is written for every writing mode.
        attrWriter.writeLength("height", legend.getLayout().getSize().getHeight(), 4);
    }

    public static boolean isFirstInLine(LayoutNode element, boolean virtualScanning) {
        LayoutNode cursor = element;
        // A widget node (type 32) is judged by its content.
        if (cursor.getNodeType() == 32) {
            cursor = ((ChainableWidget) cursor).getContent();
        }

        // Content that is not nested, or sits in a paragraph that is not a numbered list item,
        // counts as first.
        if (!cursor.isNested()) return true;
        if (cursor.getContainer().getNodeType() == 2) {
            ParagraphLayout rowObj = (ParagraphLayout) cursor.getContainer();
            if (!rowObj.isListItem()) return true;
            if (!rowObj.isNumbered()) return true;

            // Skip empty lines; coming back to the paragraph means all of them were empty
            ParagraphLayout curr = rowObj.head;
            // The walk from head follows next and must reach rowObj; a non-empty line before it
            // stops the walk early.
            while (curr != rowObj && curr.isEmpty()) {
                curr = (ParagraphLayout) curr.next;
            }
            if (curr == rowObj) {
                return false;
            }
        }
        // Otherwise, and for any container other than a paragraph, the answer is the negation of
        // virtualScanning.
        return !virtualScanning;
    }

    public static void ensureBorderSides(BorderSet rows, BorderDefaults base) {
        // Indexes 1, 2, 3 and 0 are top, bottom, left and right; only sides not yet set take the
        // default, so existing sides are kept.
        BorderSide top = BorderSide.get(rows, 1);
        if (!top.isSet) top.setLine(base.getBorders().getTop());

        BorderSide bot = BorderSide.get(rows, 2);
        if (!bot.isSet) bot.setLine(base.getBorders().getBottom());

        BorderSide lef = BorderSide.get(rows, 3);
        if (!lef.isSet) lef.setLine(base.getBorders().getLeft());

        BorderSide rig = BorderSide.get(rows, 0);
        if (!rig.isSet) rig.setLine(base.getBorders().getRight());
    }

    public static void ensureOptions(BorderSet rows, AutoShape obj, int indexCode, int typeCode) {
        BorderSide container = BorderSide.get(rows, indexCode);
        // An unset side gets a new border that is also stored as shape property typeCode, so both
        // refer to the same object; a side already set changes nothing.
        if (!container.isSet) {
            Border fresh = new BorderImpl();
            container.setLine(fresh);
            obj.properties.set(typeCode, fresh);
        }
    }

    /**
     * Evaluates the shape guide formulas in order; each may reference earlier results.
     */
    public static int[] evaluateGuides(AutoShape com, long dimen) {
        Formula[] guideRules = com.getGuides();
        // No guides gives null rather than an empty array; resolveCoord then treats every
        // reference as 0.
        if (guideRules == null || guideRules.length == 0) {
            return null;
        }

        int[] results = new int[guideRules.length];
        for (int inc = 0; inc < guideRules.length; inc++) {
            Formula rule = guideRules[inc];

            // Each operand is a literal unless its flag is set, in which case resolveParam
            // resolves it against the results so far.
            int paramX = rule.isFirstFlag() ? resolveParam(com, results, rule.first, dimen) : rule.first;
            int paramY = rule.isSecondFlag() ? resolveParam(com, results, rule.second, dimen) : rule.second;
            int paramZ = rule.isThirdFlag() ? resolveParam(com, results, rule.third, dimen) : rule.third;

            int answer;
            switch (rule.operation) {
                case 0:
                    // Operation 0 is x + y - z.
                    answer = paramX + paramY - paramZ;
                    break;
                case 1:
                    // The product is computed in long before the division. A zero divisor leaves
                    // the plain product.
                    long product = (long) paramY * paramX;
                    if (paramZ != 0) {
                        product /= paramZ;
                    }
                    answer = (int) product;
                    break;
                case 2:
                    // Integer division truncates toward zero, so 3 and 4 average to 3 and -3 and
                    // -4 average to -3.
                    answer = (paramX + paramY) / 2;
                    break;
                case 3:
                    answer = Math.abs(paramX);
                    break;
                case 4:
                    answer = Math.min(paramX, paramY);
                    break;
                case 5:
                    answer = Math.max(paramX, paramY);
                    break;
                case 6:
                    // Operation 6 picks y when x is positive and z otherwise, including x = 0.
                    answer = (paramX > 0) ? paramY : paramZ;
                    break;
                case 7:
                    // Operation 7 is the rounded length of the vector (x, y, z).
                    answer = MathUtil.roundToInt(Math.sqrt(paramZ * paramZ + (paramY * paramY + paramX * paramX)));
                    break;
                case 8:
                    // Angles are in 16.16 fixed-point degrees: atan2 in radians times 180/π times
                    // 65536, so atan2(1, 1) gives 45 × 65536 = 2949120.
                    answer = MathUtil.roundToInt(Math.atan2(paramY, paramX) * 57.29577951308232 * 65536.0);
                    break;
                case 9:
                    // y is a 16.16 angle in degrees turned into radians; y = 30 × 65536 and x =
                    // 1000 give 500.
                    answer = MathUtil.roundToInt(Math.sin(paramY / 65536.0F * 0.017453292519943295) * paramX);
                    break;
                case 10:
                    answer = MathUtil.roundToInt(Math.cos(paramY / 65536.0F * 0.017453292519943295) * paramX);
                    break;
                case 11:
                    // Operations 11 and 12 scale x by the cosine and sine of the angle of the
                    // vector (y, z).
                    answer = MathUtil.roundToInt(Math.cos(Math.atan2(paramZ, paramY)) * paramX);
                    break;
                case 12:
                    answer = MathUtil.roundToInt(Math.sin(Math.atan2(paramZ, paramY)) * paramX);
                    break;
                case 13:
                    // Operation 13 is the floor of the square root of x.
                    answer = MathUtil.roundToInt(Math.floor(Math.sqrt(paramX)));
                    break;
                case 14:
                    // Operation 14 is x plus (y - z) shifted into 16.16 units.
                    answer = paramY * 65536 + paramX - paramZ * 65536;
                    break;
                case 15:
                    // Operation 15 is z × sqrt(1 - (x / y)²); x 3, y 5, z 10 give 8.
                    answer = MathUtil.roundToInt(Math.sqrt(1.0 - Math.pow((double) paramX / paramY, 2.0)) * paramZ);
                    break;
                case 16:
                    answer = MathUtil.roundToInt(Math.tan(paramY / 65536.0F * 0.017453292519943295) * paramX);
                    break;
                default:
                    // Any other operation code throws.
                    throw new IllegalArgumentException();
            }
            results[inc] = answer;
        }
        return results;
    }

    /**
     * Writes the merge field destination with its bookmark columns and a hex-encoded font and charset.
     */
    public static void writeFontRun(RtfWriterContext renderer, MergeFieldInfo font, int pos) {
        RtfWriter output = renderer.writer;

        // Nothing is written when the field has no text.
        if (StringValidator.hasText(font.text)) {
            output.startGroup();
            // pos 1 selects the first destination word, any other value the second.
            output.writeControlWord(pos == 1 ? "\\*\\mvtof" : "\\*\\mvfmf");

            // Bookmark columns are written only when bit 15 is set: bits 0 to 6 give the first
            // column and bits 8 to 14 the last, so 0x8302 gives 2 and 3.
            if ((font.bookmarkColumns & 0x8000) != 0) {
                output.writeControlWordValue("\\bkmkcolf", font.bookmarkColumns & 0x7F);
                output.writeControlWordValue("\\bkmkcoll", ((font.bookmarkColumns & 0x7F00) >> 8));
            }

            output.writeText(font.text, 0);
            output.writeSeparator();

            // The font index comes from the writer's font table and the charset value from
            // FontCharsets.
            short hdlLink = (short) renderer.fonts.getIndex(font.font);
            int eSel = FontCharsets.getCharsetValue(font.charset);

            // Little-endian: 2 bytes font index, 4 bytes charset value
            byte[] blob = new byte[6];
            // Each loop stores the low byte and shifts right by 8; font 5 with charset 0 becomes
            // the hex text 050000000000.
            for (int k = 0; k < 2; k++) {
                blob[k] = (byte) hdlLink;
                hdlLink >>= 8;
            }
            for (int k = 0; k < 4; k++) {
                blob[k + 2] = (byte) eSel;
                eSel >>= 8;
            }

            output.writeText(StringValidator.toHexString(blob, 0, 6, false), 0);
            output.endGroup();
        }
    }

    public static TextBody resolveAttachedShape(DocumentPart ann) {
        // The checks run in this order and the first match wins; any other part type yields null.
        if (ann instanceof BodyContainer) return ((BodyContainer) ann).getBody();
        if (ann instanceof HeaderPart) return ((HeaderPart) ann).body;
        if (ann instanceof FooterPart) return ((FooterPart) ann).body;
        if (ann instanceof NotePart) return ((NotePart) ann).body;
        if (ann instanceof TextFrame) return ((TextFrame) ann).body;
        if (ann instanceof CommentPart) return ((CommentPart) ann).body;
        return null;
    }

    public static void writePictureRun(RtfWriterContext renderer, FieldRun pic, int style) {
        DocumentPart annotation = pic.getPart();
        int position = pic.position;
        MergeFieldInfo target;
        // A FieldVisitor at the run's position walks the part to find the field; any exception it
        // throws is rethrown wrapped in a RuntimeException.
        try {
            FieldVisitor loader = new FieldVisitor(position, true);
            annotation.accept(loader);
            target = loader.result;
        } catch (Exception ex) { throw new RuntimeException(ex); }

        String pField = target.text;
        RtfWriter output = renderer.writer;
        // Nothing is written without text; style 1 selects the first destination word, any other
        // value the second.
        if (StringValidator.hasText(pField)) {
            output.startGroup();
            output.writeControlWord(style == 1 ? "\\*\\mvtol" : "\\*\\mvfml");
            output.writeText(pField, 0);
            output.endGroup();
        }
    }

    public static float computeEmHeight(FormControl ctrl, LayoutContext layoutCtx) {
        // Compact font styles use 0.35 of the size, others 0.45: a size of 20 gives 9.
        float offsetRed = CellFormatHelper.getFont(ctrl, layoutCtx).style.isCompact ? 0.35f : 0.45f;
        return CellFormatHelper.getFont(ctrl, layoutCtx).getSize() * offsetRed;
    }

    public static void applyLanguageNode(RtfReader parser, Shading cf, RtfToken node) {
        // The token parameter indexes the document color table, and the color found becomes the
        // back color.
        ColorValue color = parser.document.getColor(node.getParameter());
        cf.ensureWritable();
        cf.backColor = color;
    }

    public static float resolveCoord(Operand u, int[] guideVals) {
        // Without guides a reference resolves to 0 instead of failing; with guides it reads the
        // guide at its value directly, without the offset of 3 that resolveFloat applies.
        if (u.isRef && guideVals == null) {
            return 0.0f;
        }
        return u.isRef ? (float) guideVals[u.value] : (float) u.value;
    }

    public static long[] resolveRanges(GuidePoint[] nodes, int[] guideVals) {
        // A null point list gives null.
        if (nodes == null) return null;

        long[] result = new long[nodes.length];
        for (int i = 0; i < nodes.length; i++) {
            GuidePoint r = nodes[i];
            int sx = r.x.value, sy = r.y.value;

            // Without guides, reference values are used as literal coordinates, unlike
            // resolveCoord, which gives 0.
            if (guideVals != null) {
                if (r.x.isRef) sx = guideVals[sx];
                if (r.y.isRef) sy = guideVals[sy];
            }
            result[i] = PointMath.pack(sx, sy);
        }
        return result;
    }

    public static int computeCount(TabStops map, boolean odd) {
        if (map == null) return 0;
        // A null map gives 0; odd uses the larger of minimum extent and extent.
        return odd ? Math.max(map.getMinExtent(), map.getExtent()) : map.getExtent();
    }

    public static Rectangle squareRect(float span) {
        return new Rectangle(0f, 0f, span, span);
    }

    public static CellValue solidFill(ColorValue col, double alpha) {
        return new BorderStyle(withAlpha(col, alpha));
    }

    public static Rectangle resolveTextBounds(AutoShape shape, int[] guides) {
        boolean horizontal = isHorizontalFlip(shape);
        TextRect[] rects = shape.getTextRects();
        // One rectangle is used as is; with two, direction 0 or 4 picks the first and any other
        // the second; three or six go through resolveSegmentPath.
        switch (rects.length) {
            case 1:
                return resolveRect(rects[0], guides, null);
            case 2:
                return resolveRect(horizontal ? rects[0] : rects[1], guides, null);
            case 3:
            case 6:
                return resolveSegmentPath(shape, rects, guides);
            default:
                // Any other count, including none, uses the whole shape: width from the low and
                // height from the high 32 bits of the EMU size, as integers.
                return new Rectangle(0.0F, 0.0F, (int) shape.getSizeEmu(), (int) (shape.getSizeEmu() >>> 32));
        }
    }

    public static int mapTextOrientation(int orientation) {
        // Codes 0, 1, 4, 5 and 7 map to themselves and 3 maps to 2; 2, 6 and all other values
        // throw.
        switch (orientation) {
            case 0:
                return 0;
            case 1:
                return 1;
            case 3:
                return 2;
            case 4:
                return 4;
            case 5:
                return 5;
            case 7:
                return 7;
            default:
                throw new IllegalArgumentException("Specified argument was out of the range of valid values.\r\nParameter name: textOrientation");
        }
    }

    /**
     * Packs a date and time into bit fields; dates before 1900 give 0.
     */
    public static int packDateTime(DateValue dt) {
        // Years before 1900 give 0, which packDateTime2 reads back as the minimum date.
        if (dt.getYear() < 1900) return 0;

        // Subtraction binds tighter than the shift, so the year offset is (year - 1900) << 20; the
        // fields match packDateTime2, plus the day of week from bit 29 up.
        int base = dt.getMinute() | 0 | dt.getHour() << 6 | dt.getDay() << 11 | dt.getMonth() << 16
                | dt.getYear() - 1900 << 20;
        return dt.getDayOfWeek() << 29 | base;
    }

    public static int blendChannel(int c1, int c2) {
        // Combined coverage of two alpha layers in 0..1, truncated: 128 with 128 gives 191.
        return (int) (255.0 * ((c1 / 255.0) + (1.0 - (c1 / 255.0)) * (c2 / 255.0)));
    }

    public static double computeSpacing(int twip, Border border) {
        // Twips become points (20 per point), minus half the border width, never below 0: 200
        // twips with a border half of 1.5 give 8.5.
        double twipScale = twip / 20.0;
        double borderWidth = getBorderWidth(border);
        return (twipScale > borderWidth) ? (twipScale - borderWidth) : 0.0;
    }

    public static double parseDoubleOrDefault(String raw, UnitConverter options) {
        // When the plain parse yields NaN the text is parsed as a length instead; options must
        // then be a LengthParser.
        double result = ThreadStateHolder.parseDouble(raw);
        return Double.isNaN(result) ? ((LengthParser) options).parse(raw) : result;
    }

    /**
     * Keeps a non-opaque alpha of the color, otherwise applies the given opacity.
     */
    public static ColorValue withAlpha(ColorValue color, double factor) {
        // Only a fully opaque color takes the factor: 0.5 gives alpha 127, while a color with
        // alpha 100 keeps 100.
        int a = (color.getAlpha() != 255) ? color.getAlpha() : (int) (factor * 255.0);
        return new ColorValue(a, color);
    }

    public static double toPoints(double value, double scale) {
        // Divides by scale and multiplies by 72, so 96 at scale 96 gives 72.
        double px = value / scale;
        return px * 72.0;
    }

    public static int[] getGuideValues(AutoShape shape) {
        // The EMU size keeps width in the low and height in the high 32 bits; it is repacked with
        // FontMath.packSize so resolveParam can read the width back from float bits.
        return evaluateGuides(shape, FontMath.packSize((int) shape.getSizeEmu(), (int) (shape.getSizeEmu() >>> 32)));
    }

    public static Rectangle resolveRect(TextRect rect, int[] guides, ShapeLayout layout) {
        // Edges are not reordered, so a right edge left of the left edge gives a negative width.
        float left = resolveCoord(rect.left, guides);
        float top = resolveCoord(rect.top, guides);
        float right = resolveCoord(rect.right, guides);
        float bottom = resolveCoord(rect.bottom, guides);
        return new Rectangle(left, top, right - left, bottom - top);
    }

    public static boolean isHorizontalFlip(AutoShape shape) {
        // Directions 0 and 4 count as horizontal; all others select the alternative text
        // rectangles.
        return shape.getTextProperties().getDirection() == 0 || shape.getTextProperties().getDirection() == 4;
    }

    public static double getBorderWidth(Border border) {
        // Missing or invisible borders count as 0; otherwise half the border width is used.
        return (border == null || !border.isVisible()) ? 0.0 : BorderMetrics.getWidth(border) / 2f;
    }

    public static int stringByteSize(String s) {
        // Matches writeStringField: 2 bytes of length plus 2 per character, or just 2 without
        // text.
        return StringValidator.hasText(s) ? (s.length() * 2) + 2 : 2;
    }

    public static ElementConverter createConverter(LayoutElement element, ChartContext mapper) {
        // Kinds 0 to 5, 7 and 11 get a shape converter, 8, 9 and 15 an image converter and 13 an
        // empty one; 6, 10, 12, 14 and unknown kinds give null. Each element must be of the type
        // its cast expects.
        switch (element.getKind()) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
                return new ShapeElementConverter((ShapeElement) element, mapper);
            case 7:
                return new ShapeElementConverter((LineElement) element, mapper);
            case 8:
                return new ImageElementConverter((PictureElement) element, mapper);
            case 9:
                return new ImageElementConverter((ChartPictureElement) element, mapper);
            case 11:
                return new ShapeElementConverter((GroupElement) element, mapper);
            case 13:
                return new EmptyElementConverter(mapper);
            case 15:
                return new ImageElementConverter((BitmapElement) element, mapper);
            default:
                return null;
        }
    }

    public static Shading getOrCreateFormat(FormatTable bucket, int key) {
        // A missing entry is created and stored, so later lookups with the same key return that
        // same instance.
        Shading result = (Shading) bucket.get(key);
        if (result == null) {
            result = new Shading();
            bucket.put(key, result);
        }
        return result;
    }

    public static void writeSpacingNode(int twip, Border boundary, String tagName, StyleWriter writer) {
        // Zero twips writes nothing; otherwise the spacing in points is written only when half the
        // border width is at least that large.
        if (twip == 0) return;
        double indent = twip / 20.0;

        double topW = getBorderWidth(boundary);
        if (topW >= indent) {
            writer.writeLength(tagName, indent, 4);
        }
    }

    public static boolean isNonZeroLayout(PageLayout fill) {
        // Orientations 0 and 4 give false, all others true.
        return fill.getOrientation() != 0 && fill.getOrientation() != 4;
    }

    public static void writeDateTimeValue(DateValue dt, BspNode writer) {
        // Packs the date exactly as given, with no normalization.
        writer.writeInt(packDateTime(dt));
    }

    /**
     * Alpha a layer needs so that, over the already covered alpha, the total reaches the given fraction of the target.
     */
    public static int computeShadeValue(double fraction, int targetAlpha, int coveredAlpha) {
        // Solves covered + (1 - covered) × a = target × fraction for a: target 255, fraction 0.5
        // and covered 63 give 85.
        double covered = coveredAlpha / 255.0;
        int alpha = (int) ((targetAlpha / 255.0 * fraction - covered) / (1.0 - covered) * 255.0);
        if (alpha < 0 && alpha > targetAlpha) {
            return targetAlpha;
        }
        return alpha;
    }

    public static int getMaxExtent(LayoutBox height, boolean isVertical) {
        // Vertical layout uses the larger of minimum extent and extent; horizontal uses the extent
        // alone.
        return isVertical ? Math.max(height.getMinExtent(), height.getExtent()) : height.getExtent();
    }

    public static boolean hasFillStyle(ChartShape shape) {
        // A shape without a format, or without property 4290, has none.
        return shape.getFormat() != null && shape.getFormat().getProperty(4290) != null;
    }

    /**
     * True when the fill has no explicit gradient stops.
     */
    public static boolean isEmptyGeometry(Formula fill) {
        // A null stop array and an empty one are treated alike.
        return fill.getStops() == null || fill.getStops().length == 0;
    }

    // The blur of a blur effect; its colour is already resolved, so the theme changes nothing.
    public static BlurFilter createBlur(BlurSettings settings, java.util.Map<String, Integer> theme) {
        return new BlurFilter(settings);
    }
}
