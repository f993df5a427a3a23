/*
 * Collects geometry settings for one VML shape and writes them out as XML. setProperty stores each
 * incoming value in a field chosen by its integer key, and the write methods later read those
 * fields. writePathProperties emits a v:path element, writeFormulas a v:formulas block and
 * writeHandles a v:handles block. writePath and writeAdjustValues instead add path and adj
 * attributes to whatever element the writer has open at the time. Most of the write methods skip
 * their output when their fields are still at the initial values, and the static formatters turn
 * operand codes into reference text starting with @ or #.
 */
package chart.xml;

import app.util.Messages;
import app.util.ThreadContext;
import app.util.ThreadStateHolder;

/**
 * VML形状の出力を担当する。
 */
public final class VmlShapeWriter {
    public XmlWriter writer;
    public ContentWrapper attrWriter;
    public Frame shape;

    public VmlShapeWriter(Frame shape, XmlWriter writer) {
        this.writer = writer;
        // attrWriter wraps the same writer, so its setState and writeValue output lands in the
        // element the writer has open.
        this.attrWriter = new ContentWrapper(writer);
        this.shape = shape;
    }

    // 属性フィールド
    public boolean arrowOk;
    /**
     * Together with limoY, written as the limo attribute only when either coordinate is nonzero.
     */
    public int limoX;
    public int limoY;
    public boolean fillOk;
    public boolean strokeOk;
    public boolean shadowOk;
    public boolean extrusionOk;
    public boolean gradientShapeOk;
    public boolean textPathOk;
    /**
     * Set from CONNECT_TYPES through key 344; null or none means no connect type.
     */
    public String connectType;
    public int[] connectAngles;

    /**
     * Ten slots filled by keys 327 to 336 and written in order as the adj attribute; null slots
     * stay empty.
     */
    public String[] adjustValues;

    /**
     * writePath consumes these in order, one point per operand, across all path segments.
     */
    public ConnectionPoint[] pathCoords;
    public PathSegment[] pathSegments;
    public Formula[] formulas;
    public Handle[] handles;
    public TextRect[] textBoxRects;
    /**
     * Non-empty locations force a v:path element and, when no connect type is set, a connecttype
     * of custom.
     */
    public ConnectionPoint[] connectLocs;

    {
        // These four flags start true, matching the defaults passed to setState in
        // writePathProperties.
        this.fillOk = true;
        this.strokeOk = true;
        this.shadowOk = true;
        this.extrusionOk = true;
        this.adjustValues = new String[10];
    }

    public static String joinWithSpaces(String... parts) {
        StringBuilder builder = new StringBuilder(32);
        String first = parts[0];
        if (first != null) {
            builder.append(first);
        }

        for(int index = 1; index < parts.length; ++index) {
            builder.append(' ');
            String part = parts[index];
            if (part != null) {
                builder.append(part);
            }
        }

        return builder.toString();
    }

    public final void writePathProperties() {
        boolean hasConnections;
        boolean needsPath;
        // Text box rects count as connection data here even when the array is empty.
        hasConnections =
                this.connectLocs != null && this.connectLocs.length > 0
                        || this.connectAngles != null && this.connectAngles.length > 0
                        || this.textBoxRects != null;

        // needsPath stays false only when all seven flags hold their defaults: arrowOk,
        // gradientShapeOk and textPathOk false, and the other four true. The same defaults are
        // passed as the third setState argument below.
        if (!this.arrowOk
                && this.fillOk
                && this.strokeOk
                && this.shadowOk
                && this.extrusionOk
                && !this.gradientShapeOk
                && !this.textPathOk) {
            needsPath = false;
        } else {
            needsPath = true;
        }

        boolean hasConnectType;
        // An empty name from an unknown key-344 code is non-null and not none, so it still counts
        // as a connect type.
        if (this.connectType != null && !"none".equals(this.connectType)) {
            hasConnectType = true;
        } else {
            hasConnectType = false;
        }

        needsPath |= hasConnectType || hasConnections;
        if (needsPath) {
            this.writer.startElement("v:path");
            this.attrWriter.setState("arrowok", this.arrowOk, false);
            this.attrWriter.setState("fillok", this.fillOk, true);
            this.attrWriter.setState("strokeok", this.strokeOk, true);
            this.attrWriter.setState("shadowok", this.shadowOk, true);
            this.attrWriter.setState("o:extrusionok", this.extrusionOk, true);
            this.attrWriter.setState("gradientshapeok", this.gradientShapeOk, false);
            this.attrWriter.setState("textpathok", this.textPathOk, false);
            if (this.limoX != 0 || this.limoY != 0) {
                this.writer.writeAttribute(
                        "limo",
                        Messages.format("{0},{1}", new Object[] {Integer.valueOf(this.limoX), Integer.valueOf(this.limoY)})
                );
            }

            // Locations without an explicit connect type are written as custom; otherwise the type
            // goes through writeOptional with none as its default.
            if (this.connectLocs != null
                    && this.connectLocs.length > 0
                    && this.connectType == null) {
                this.writer.writeAttribute("o:connecttype", "custom");
            } else {
                this.writer.writeOptional("o:connecttype", this.connectType, "none");
            }

            if (this.connectLocs != null && this.connectLocs.length > 0) {
                this.writer.writeAttribute("o:connectlocs", VmlFormat.joinPoints(this.connectLocs, ',', ';'));
            }

            int last;
            // Each formatted angle is followed by a comma and the final comma is deleted, so two
            // angles give "a,b". A null formatted angle leaves an empty slot between commas.
            if (this.connectAngles != null && this.connectAngles.length > 0) {
                StringBuilder builder = new StringBuilder(32);

                for(int index = 0; index < this.connectAngles.length; ++index) {
                    String angle = VmlFormat.formatAngle(this.connectAngles[index]);
                    if (angle != null) {
                        builder.append(angle);
                    }

                    builder.append(',');
                }

                last = builder.length() - 1;
                builder.delete(last, last + 1);
                this.writer.writeAttribute("o:connectangles", builder.toString());
            }

            // The writer's own rects take precedence; otherwise a shape of type 202 supplies its
            // rects from the ShapeFrame.
            if (this.textBoxRects != null) {
                String rects = formatTextRects(this.textBoxRects);
                this.writer.writeAttribute("textboxrect", rects);
            } else if (this.shape.isShape() && this.shape.getShapeType() == 202) {
                String rects = formatTextRects(((ShapeFrame) this.shape).getTextBoxRects());
                this.writer.writeAttribute("textboxrect", rects);
            }

            this.writer.endElement(false);
        }
    }

    /**
     * Writes one v:f element per formula, whose eqn text is built from the operation name and one
     * to three operands.
     */
    public final void writeFormulas() {
        if (this.formulas != null) {
            this.writer.startElement("v:formulas");

            for(int index = 0; index < this.formulas.length; ++index) {
                Formula formula = this.formulas[index];
                this.writer.startElement("v:f");
                int operation = formula.operation;
                String equation;
                // Operation 0 with both later operands zero is written as val with a single
                // operand; for example, a named operand 1025 gives "val @1".
                if (operation == 0 && formula.second == 0 && formula.third == 0) {
                    equation = joinWithSpaces(new String[] {
                            "val",
                            formatFormulaOperand(formula.first, formula.isFirstFlag())
                    });
                } else {
                    String operationName = VmlTokens.FORMULA_OPERATIONS.nameOf(operation, "");
                    // The operation decides how many operands follow: three for the default and
                    // the cases listed with it, two for 2, 4, 5, 8, 9 and 10, and one for 3 and
                    // 13. For example, operation 2 with an unnamed 5 and a named 327 gives the
                    // operation name followed by "5 #0".
                    switch (formula.operation) {
                        case 1:
                        case 11:
                        case 12:
                        case 14:
                        case 15:
                        default:
                            equation = joinWithSpaces(
                                    new String[] {
                                            operationName,
                                            formatFormulaOperand(formula.first, formula.isFirstFlag()),
                                            formatFormulaOperand(formula.second, formula.isSecondFlag()),
                                            formatFormulaOperand(formula.third, formula.isThirdFlag())
                                    }
                            );
                            break;
                        case 2:
                            equation = joinWithSpaces(
                                    new String[] {
                                            operationName,
                                            formatFormulaOperand(formula.first, formula.isFirstFlag()),
                                            formatFormulaOperand(formula.second, formula.isSecondFlag())
                                    }
                            );
                            break;
                        case 3:
                        case 13:
                            equation = joinWithSpaces(
                                    new String[] {operationName, formatFormulaOperand(formula.first, formula.isFirstFlag())}
                            );
                            break;
                        case 4:
                        case 5:
                            equation = joinWithSpaces(
                                    new String[] {
                                            operationName,
                                            formatFormulaOperand(formula.first, formula.isFirstFlag()),
                                            formatFormulaOperand(formula.second, formula.isSecondFlag())
                                    }
                            );
                            break;
                        case 8:
                        case 9:
                        case 10:
                            equation = joinWithSpaces(
                                    new String[] {
                                            operationName,
                                            formatFormulaOperand(formula.first, formula.isFirstFlag()),
                                            formatFormulaOperand(formula.second, formula.isSecondFlag())
                                    }
                            );
                            break;
                    }
                }

                this.writer.writeAttribute("eqn", equation);
                this.writer.endElement(false);
            }

            this.writer.endElement(false);
        }
    }

    /**
     * Adds a path attribute to the open element only when both the coordinates and the segments
     * are non-empty.
     */
    public final void writePath() {
        if (this.pathCoords != null && this.pathCoords.length != 0) {
            if (this.pathSegments != null && this.pathSegments.length != 0) {
                StringBuilder builder = new StringBuilder();
                int coordIndex = 0;

                // Each segment writes its command name, then operandCount x,y pairs drawn from one
                // cursor into pathCoords that is shared by all segments.
                for(int segmentIndex = 0; segmentIndex < this.pathSegments.length; ++segmentIndex) {
                    PathSegment segment = this.pathSegments[segmentIndex];
                    int type = segment.kind;
                    builder.append(VmlTokens.PATH_COMMANDS.nameOf(type, ""));
                    int operandCount = segment.operandCount();

                    for(int operand = 0; operand < operandCount; ++operand) {
                        // Running out of points aborts with an exception before the attribute is
                        // written.
                        if (coordIndex >= this.pathCoords.length) {
                            throw new IllegalStateException("Not enough parameters in geometry path.");
                        }

                        ConnectionPoint point = this.pathCoords[coordIndex];
                        // formatRawOperand turns a literal 0 into empty text, so the point (0, 5)
                        // becomes ",5".
                        String text = formatRawOperand(point.x);
                        if (text != null) {
                            builder.append(text);
                        }

                        builder.append(',');
                        text = formatRawOperand(point.y);
                        if (text != null) {
                            builder.append(text);
                        }

                        builder.append(',');
                        ++coordIndex;
                    }

                    // Removes the comma after the last pair, so points (10, 20) and (30, 40) give
                    // "10,20,30,40" after the command name.
                    if (operandCount > 0) {
                        int last = builder.length() - 1;
                        builder.delete(last, last + 1);
                    }
                }

                this.writer.writeAttribute("path", builder.toString());
            }
        }
    }

    /**
     * Skipped for shape type 2. For type 100, slots 0 and 2 first receive fixed defaults when
     * unset, and those values stay in adjustValues for later calls.
     */
    public final void writeAdjustValues() {
        if (this.shape.getShapeType() != 2) {
            if (this.shape.getShapeType() == 100) {
                if (this.adjustValues[0] == null) {
                    this.adjustValues[0] = "-11796480";
                }

                if (this.adjustValues[2] == null) {
                    this.adjustValues[2] = "5400";
                }
            }

            StringBuilder builder = new StringBuilder();

            // All ten slots are joined with commas, with nulls as empty text, and the result is
            // passed through Messages.trimTrailing with a comma. For example, only slot 0 set to
            // 100 gives "100" followed by ten commas before that call.
            for(int index = 0; index <= 9; ++index) {
                if (this.adjustValues[index] != null) {
                    String value = this.adjustValues[index];
                    if (value != null) {
                        builder.append(value);
                    }
                }

                builder.append(',');
            }

            String adjust = builder.toString();
            adjust = Messages.trimTrailing(adjust, ',');
            this.attrWriter.writeValue("adj", adjust);
        }
    }

    /**
     * Writes one v:h element per handle: always its position, then only the attributes whose flags
     * are set.
     */
    public final void writeHandles() {
        if (this.handles != null && this.handles.length > 0) {
            this.writer.startElement("v:handles");

            for(int index = 0; index < this.handles.length; ++index) {
                Handle handle = this.handles[index];
                this.writer.startElement("v:h");
                // Position operands are always treated as references, so values 0 to 2 become
                // topLeft, bottomRight or center.
                this.writeOperandPair(
                        "position",
                        new Operand(handle.posX.value, true),
                        new Operand(handle.posY.value, true)
                );
                if (handle.isSwitch) {
                    this.writer.writeAttribute("switch", "");
                }

                if (handle.isPolar) {
                    this.writeOperandPair("polar", handle.valueX, handle.valueY);
                }

                if (handle.isMap) {
                    this.writeOperandPair("map", handle.valueX, handle.valueY);
                }

                if (handle.isRadiusRange) {
                    this.writeOperandPair("radiusrange", handle.rangeMin, handle.rangeMax);
                }

                // xrange and yrange are only considered when isXRange is set, and each is written
                // only if its bounds narrow the full int range.
                if (handle.isXRange) {
                    if (handle.rangeMin.value != Integer.MIN_VALUE
                            || handle.rangeMax.value != Integer.MAX_VALUE) {
                        this.writeOperandPair("xrange", handle.rangeMin, handle.rangeMax);
                    }

                    if (handle.yRangeMin.value != Integer.MIN_VALUE
                            || handle.yRangeMax.value != Integer.MAX_VALUE) {
                        this.writeOperandPair("yrange", handle.yRangeMin, handle.yRangeMax);
                    }
                }

                this.writer.endElement(false);
            }

            this.writer.endElement(false);
        }
    }

    /**
     * Writes the attribute as name="a,b", with each operand formatted by formatOperand.
     */
    public final void writeOperandPair(String name, Operand first, Operand second) {
        String pair = Messages.format(
                "{0},{1}", new Object[] {formatOperand(first), formatOperand(second)}
        );
        this.writer.writeAttribute(name, pair);
    }

    public static String formatOperand(Operand operand) {
        if (operand.isRef) {
            switch (operand.value) {
                case 0:
                    return "topLeft";
                case 1:
                    return "bottomRight";
                case 2:
                    return "center";
                default:
                    StringBuilder builder;
                    int index;
                    if (operand.value < 256) {
                        builder = new StringBuilder("@");
                        index = operand.value - 3;
                    } else {
                        builder = new StringBuilder("#");
                        index = operand.value - 256;
                    }
                    return builder.append(index).toString();
            }
        } else {
            return Integer.toString(operand.value);
        }
    }

    public static String formatRawOperand(Operand operand) {
        if (operand.isRef) {
            return "@" + operand.value;
        }
        int value = operand.value;
        ThreadLocal<ThreadStateHolder> state = ThreadContext.CURRENT;
        return value == 0 ? "" : Integer.toString(value);
    }

    /**
     * Each rect becomes left,top,right,bottom, and rects are separated by semicolons with none
     * trailing. An empty array gives an empty string.
     */
    public static String formatTextRects(TextRect[] rects) {
        StringBuilder builder = new StringBuilder();

        for(int index = 0; index < rects.length; ++index) {
            TextRect rect = rects[index];
            String text = VmlFormat.format(rect.left);
            if (text != null) {
                builder.append(text);
            }

            builder.append(',');
            text = VmlFormat.format(rect.top);
            if (text != null) {
                builder.append(text);
            }

            builder.append(',');
            text = VmlFormat.format(rect.right);
            if (text != null) {
                builder.append(text);
            }

            builder.append(',');
            text = VmlFormat.format(rect.bottom);
            if (text != null) {
                builder.append(text);
            }

            if (index < rects.length - 1) {
                builder.append(";");
            }
        }

        return builder.toString();
    }

    /**
     * Stores one value by integer key, and keys not listed are ignored. The value must have the
     * type its case casts to, or a ClassCastException follows.
     */
    public final void setProperty(int key, Object value) {
        switch (key) {
            case 507:
                this.arrowOk = ((Boolean)value).booleanValue();
                return;
            case 325:
                this.pathCoords = (ConnectionPoint[])value;
                return;
            case 326:
                this.pathSegments = (PathSegment[])value;
                return;
            case 327:
            case 328:
            case 329:
            case 330:
            case 331:
            case 332:
            case 333:
            case 334:
            case 335:
            case 336:
                {
                    // Keys 327 to 336 map to adjust slots 0 to 9 as decimal text; for example, key
                    // 329 sets slot 2.
                    int intValue = ((Integer)value).intValue();
                    ThreadLocal<ThreadStateHolder> state = ThreadContext.CURRENT;
                    this.adjustValues[key - 327] = Integer.toString(intValue);
                    break;
                }
            case 337:
                this.connectLocs = (ConnectionPoint[])value;
                break;
            case 338:
                this.connectAngles = (int[])value;
                break;
            case 339:
                this.limoX = ((Integer)value).intValue();
                break;
            case 340:
                this.limoY = ((Integer)value).intValue();
                break;
            case 341:
                this.handles = (Handle[])value;
                break;
            case 342:
                this.formulas = (Formula[])value;
                break;
            case 343:
                this.textBoxRects = (TextRect[])value;
                break;
            case 344:
                // An unknown code yields an empty name rather than null.
                this.connectType = VmlTokens.CONNECT_TYPES.nameOf(((Integer)value).intValue(), "");
                break;
            default:
                // The flag keys 378 to 383 are handled in this nested switch.
                switch (key) {
                    case 378:
                        this.shadowOk = ((Boolean)value).booleanValue();
                        return;
                    case 379:
                        this.extrusionOk = ((Boolean)value).booleanValue();
                        return;
                    case 380:
                        this.strokeOk = ((Boolean)value).booleanValue();
                        return;
                    case 381:
                        this.textPathOk = ((Boolean)value).booleanValue();
                        return;
                    case 382:
                        this.gradientShapeOk = ((Boolean)value).booleanValue();
                        return;
                    case 383:
                        this.fillOk = ((Boolean)value).booleanValue();
                        return;
                    default:
                }
        }
    }

    public static String formatFormulaOperand(int operand, boolean isNamed) {
        if (isNamed) {
            StringBuilder builder;
            int index;
            switch (operand) {
                case 320:
                    return "xcenter";
                case 321:
                    return "ycenter";
                case 322:
                    return "width";
                case 323:
                    return "height";
                case 339:
                    return "xlimo";
                case 340:
                    return "ylimo";
                case 508:
                    return "lineDrawn";
                case 1271:
                    return "pixelLineWidth";
                case 1272:
                    return "pixelWidth";
                case 1273:
                    return "pixelHeight";
                case 1276:
                    return "emuWidth";
                case 1277:
                    return "emuHeight";
                case 1278:
                    return "emuWidth2";
                case 1279:
                    return "emuHeight2";
                default:
                    if (operand >= 1024) {
                        builder = new StringBuilder("@");
                        index = operand - 1024;
                    } else {
                        if (operand < 327 || operand > 336) {
                            throw new IllegalStateException(
                                    "Unrecognized operand value in the formula."
                            );
                        }

                        builder = new StringBuilder("#");
                        index = operand - 327;
                    }

                    return builder.append(index).toString();
            }
        } else {
            // Unnamed operands are written as plain decimals.
            ThreadLocal<ThreadStateHolder> state = ThreadContext.CURRENT;
            return Integer.toString(operand);
        }
    }
}
