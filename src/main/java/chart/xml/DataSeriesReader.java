/*
 * Parses one chart series element into a ChartSeries. The opening tag's attributes are read only
 * in namespace 28, then each child is dispatched by its index in ELEMENT_NAMES, with nested loops
 * for error bars, data points, trendlines, value colors and layout properties. Unknown attributes
 * are reported, and unknown children are reported and skipped, so parsing goes on past them. Owner
 * indices not yet in the parent's owner list go to the caller's PendingLinks. After the children,
 * a series whose chart type is not 16 and that has categories gets its category point cache
 * extended to the series' point count.
 */
package chart.xml;

import app.util.ItemList;
import app.util.Messages;
import app.util.NameTable;
import app.util.PendingLinks;
import java.util.ArrayList;

/*
 * Reads a chart series element and its children.
 */
public final class DataSeriesReader extends ElementReader {
    /**
     * A name's position here is the case label used in readSeries, so inserting or reordering
     * names shifts every case; positions 0 to 4 are matched as attributes and the rest as child
     * elements. The nested loops look names up in ChartElements.NAMES instead, a separate table.
     */
    public static final NameTable ELEMENT_NAMES = new NameTable(
            "layoutId", "hidden", "ownerIdx", "uniqueId", "formatIdx", "idx",
            "order", "explosion", "invertIfNegative", "bubble3D", "smooth",
            "shape", "cat", "xVal", "val", "yVal", "bubbleSize", "errBars", "marker", "dLbls",
            "dataLabels", "dPt", "dataPt", "pictureOptions", "trendline", "tx",
            "spPr", "valueColors", "dataId", "axisId", "layoutPr", "extLst");

    /**
     * Reads the series at the reader's current element. Owner indices that are not
     * yet in the parent's owner list are handed to {@code listener}.
     */
    public static ChartSeries readSeries(ParseContext ctx, SeriesContainer parent, PendingLinks<ChartSeries> listener) {
        XmlReader reader = ctx.xml;
        ChartSeries series = new ChartSeries(parent);
        // Captured before the attribute loop, because currentName() returns attribute names while
        // that loop runs. The child loop and its end-tag match depend on this value.
        String closeName = reader.currentName();

        // Outside namespace 28 the opening tag's attributes are not read, and the series keeps its
        // default attribute values.
        if (java.util.Objects.equals(reader.namespaceUri(), Namespaces.uri(28, false))) {
            // Attributes on the opening tag.
            while (reader.nextAttribute()) {
                // Unknown attributes are only reported, since an attribute has no subtree to skip.
                switch (ELEMENT_NAMES.indexOf(reader.currentName())) {
                    case 0:   // layoutId
                        series.layoutId = EnumParsers.LAYOUT_ID.parse(reader.textValue(), 0);
                        break;
                    case 1:   // hidden
                        series.hidden = reader.boolValue();
                        break;
                    case 2: { // ownerIdx
                        int ownerIdx = reader.intValue();
                        // An index already in the owner list links at once; one past it, such as 5
                        // when the list holds 3 owners, is handed to listener.defer with the
                        // series, the index and true.
                        if (ownerIdx < parent.ownerList().getCount()) {
                            series.owner = parent.ownerList().at(ownerIdx);
                        } else {
                            listener.defer(series, ownerIdx, true);
                        }
                        break;
                    }
                    case 3:   // uniqueId
                        series.uniqueId = reader.textValue();
                        break;
                    case 4:   // formatIdx
                        series.formatIdx = reader.intValue();
                        break;
                    default:
                        reportUnknown(reader);
                        break;
                }
            }
            reader.endAttributes();
        }

        // Passing the series' own name makes the loop end at this element's end tag, not at the
        // end of some nested element.
        while (reader.nextChild(closeName, 0)) {
            DataSource holder;
            switch (ELEMENT_NAMES.indexOf(reader.currentName())) {
                case 5:  // idx
                    // Missing val gives 0 for idx and order.
                    series.index = reader.attrInt("val", 0);
                    break;
                case 6:  // order
                    series.order = reader.attrInt("val", 0);
                    break;
                case 7:  // explosion
                    // Series-level point settings go to the default point, using the same slots as
                    // each dPt: 0 idx, 1 explosion, 2 invertIfNegative, 3 bubble3D, 4 marker, 5
                    // shape properties, 6 picture options, 7 extensions.
                    series.defaultPoint().props.set(1, reader.attrInt("val", 0));
                    break;
                case 8:  // invertIfNegative
                    // Boolean children count as true when val is absent.
                    series.defaultPoint().props.set(2, reader.attrBool("val", true));
                    break;
                case 9:  // bubble3D
                    series.defaultPoint().props.set(3, reader.attrBool("val", true));
                    break;
                case 10: // smooth
                    series.smooth = reader.attrBool("val", true);
                    break;
                case 11: // shape
                    series.shape = EnumParsers.SHAPE.parse(reader.attr("val", ""), 0);
                    break;
                case 12: // cat
                case 13: // xVal
                    // cat and xVal fill the same data source, as val and yVal do, so either name
                    // serves the same role.
                    holder = series.categories();
                    ChartElements.readData(ctx, holder.data);
                    break;
                case 14: // val
                case 15: // yVal
                    holder = series.values();
                    ChartElements.readData(ctx, holder.data);
                    break;
                case 16: // bubbleSize
                    holder = series.bubbleSizes();
                    ChartElements.readData(ctx, holder.data);
                    break;
                case 17: { // errBars
                    XmlReader barsReader = ctx.xml;
                    ErrorBars errBars = new ErrorBars();
                    // The error bar loop ends at the errBars end tag; its children are looked up
                    // in ChartElements.NAMES.
                    while (barsReader.nextChild("errBars", 0)) {
                        switch (ChartElements.NAMES.indexOf(barsReader.currentName())) {
                            case 14:
                                errBars.extensions = ExtensionReader.readExtension(ctx);
                                break;
                            case 18:
                                ChartElements.readShapeProperties(ctx, errBars.shapeProperties());
                                break;
                            case 123:
                                errBars.type = EnumParsers.ERR_BAR_TYPE.parse(barsReader.attr("val", ""), 0);
                                break;
                            case 124:
                                errBars.direction = EnumParsers.ERR_BAR_DIR.parse(barsReader.attr("val", ""), 0);
                                break;
                            case 125:
                                // A missing or unparsed value type falls back to 1, while the
                                // other error bar enums fall back to 0.
                                errBars.valueType = EnumParsers.ERR_VAL_TYPE.parse(barsReader.attr("val", ""), 1);
                                break;
                            case 126:
                                ChartElements.readData(ctx, errBars.plusData().data);
                                break;
                            case 127:
                                ChartElements.readData(ctx, errBars.minusData().data);
                                break;
                            case 128:
                                errBars.noEndCap = barsReader.attrBool("val", true);
                                break;
                            case 129:
                                errBars.value = barsReader.attrDouble("val", 0.0);
                                break;
                            default:
                                reportUnknown(barsReader);
                                barsReader.skip();
                                break;
                        }
                    }
                    errBars.series = series;
                    // Direction 0, also the result when no direction child was read, makes these
                    // the primary bars; any other value makes them secondary. A second errBars
                    // with the same direction replaces the first.
                    if (errBars.direction != 0) {
                        series.secondaryErrorBars = errBars;
                    } else {
                        series.primaryErrorBars = errBars;
                    }
                    break;
                }
                case 18: { // marker
                    // The marker is built with the parent container, not the series.
                    Marker marker = new Marker(parent);
                    ChartElements.readMarker(ctx, marker);
                    series.defaultPoint().props.set(4, marker);
                    break;
                }
                case 19: // dLbls
                case 20: // dataLabels
                    series.dataLabels = ChartElements.readDataLabels(ctx, parent, series);
                    break;
                case 21: // dPt
                case 22: { // dataPt
                    // Each dPt or dataPt becomes a separate DataPoint, appended in document order.
                    ItemList<DataPoint> resolver = series.dataPoints;
                    DataPoint point = new DataPoint(parent);
                    // Captured before nextChild for the same reason as closeName: currentName
                    // changes while the point's children are read.
                    String pmCloseName = reader.currentName();
                    // The idx attribute is read only in namespace 28; a child matched as 27 writes
                    // the same slot 0 afterwards, so it wins.
                    if (java.util.Objects.equals(reader.namespaceUri(), Namespaces.uri(28, false))) {
                        point.props.set(0, reader.attrInt("idx", 0));
                    }
                    while (reader.nextChild(pmCloseName, 0)) {
                        switch (ChartElements.NAMES.indexOf(reader.currentName())) {
                            case 14:
                                point.props.set(7, ExtensionReader.readExtension(ctx));
                                break;
                            case 18: {
                                ShapeProperties smartInv = new ShapeProperties();
                                ChartElements.readShapeProperties(ctx, smartInv);
                                point.props.set(5, smartInv);
                                break;
                            }
                            case 27:
                                point.props.set(0, reader.attrInt("val", 0));
                                break;
                            case 30: {
                                Marker marker = new Marker(parent);
                                ChartElements.readMarker(ctx, marker);
                                point.props.set(4, marker);
                                break;
                            }
                            case 54:
                                point.props.set(6, ChartElements.readPictureOptions(reader));
                                break;
                            case 97:
                                point.props.set(3, reader.attrBool("val", true));
                                break;
                            case 98:
                                point.props.set(1, reader.attrInt("val", 0));
                                break;
                            case 99:
                                point.props.set(2, reader.attrBool("val", true));
                                break;
                            default:
                                reportUnknown(reader);
                                reader.skip();
                                break;
                        }
                    }
                    // The point is added even when none of its children were recognised.
                    resolver.add(point);
                    break;
                }
                case 23: // pictureOptions
                    series.defaultPoint().props.set(6, ChartElements.readPictureOptions(reader));
                    break;
                case 24: { // trendline
                    XmlReader lineReader = ctx.xml;
                    // Trendline settings are kept in numbered props slots, 0 to 7 and 9 to 11 as
                    // set below.
                    Trendline trendline = new Trendline();
                    while (lineReader.nextChild("trendline", 0)) {
                        switch (ChartElements.NAMES.indexOf(lineReader.currentName())) {
                            case 14: {
                                ItemList<Extension> extensions = ExtensionReader.readExtension(ctx);
                                trendline.props.set(11, extensions);
                                break;
                            }
                            case 18:
                                ChartElements.readShapeProperties(ctx, trendline.shapeProperties());
                                break;
                            case 43:
                                trendline.props.set(5, lineReader.readText());
                                break;
                            case 132:
                                trendline.props.set(0, lineReader.attrDouble("val", 0.0));
                                break;
                            case 133:
                                trendline.props.set(1, lineReader.attrBool("val", true));
                                break;
                            case 134:
                                trendline.props.set(2, lineReader.attrBool("val", true));
                                break;
                            case 135:
                                trendline.props.set(3, lineReader.attrDouble("val", 0.0));
                                break;
                            case 136:
                                trendline.props.set(4, lineReader.attrDouble("val", 0.0));
                                break;
                            case 137: {
                                int value = lineReader.attrInt("val", 0);
                                // Values outside 2 to 6, such as 1 or 7, are dropped and the slot
                                // stays unset.
                                if (value >= 2 && value <= 6) {
                                    trendline.props.set(6, value);
                                }
                                break;
                            }
                            case 138: {
                                int value = lineReader.attrInt("val", 0);
                                // Likewise only 2 to 255 are kept; 256 leaves slot 7 unset.
                                if (value >= 2 && value <= 255) {
                                    trendline.props.set(7, value);
                                }
                                break;
                            }
                            case 139: {
                                XmlReader labelReader = ctx.xml;
                                TrendlineLabel label = new TrendlineLabel();
                                // The label's shape and text property objects are created on first
                                // use, so repeated children of either kind read into the same
                                // object.
                                while (labelReader.nextChild("trendlineLbl", 0)) {
                                    switch (ChartElements.NAMES.indexOf(labelReader.currentName())) {
                                        case 14:
                                            label.extensions = ExtensionReader.readExtension(ctx);
                                            break;
                                        case 18:
                                            if (label.shapeProperties == null) {
                                                label.shapeProperties = new ShapeProperties();
                                            }
                                            ChartElements.readShapeProperties(ctx, label.shapeProperties);
                                            break;
                                        case 22:
                                            label.layout = ChartElements.readLayout(ctx);
                                            break;
                                        case 25:
                                            if (label.textProperties == null) {
                                                label.textProperties = new TextProperties();
                                            }
                                            ChartElements.readTextProperties(ctx, label.textProperties);
                                            break;
                                        case 55:
                                            label.text = ChartElements.readText(ctx);
                                            break;
                                        case 108:
                                            label.numberFormat = ChartElements.readNumberFormat(labelReader);
                                            break;
                                        default:
                                            reportUnknown(labelReader);
                                            labelReader.skip();
                                            break;
                                    }
                                }
                                // The label is stored even if it had no recognised children.
                                trendline.props.set(9, label);
                                break;
                            }
                            case 140:
                                // A missing or unparsed trendline type falls back to 1.
                                trendline.props.set(10, EnumParsers.TRENDLINE_TYPE.parse(lineReader.attr("val", ""), 1));
                                break;
                            default:
                                reportUnknown(lineReader);
                                lineReader.skip();
                                break;
                        }
                    }
                    trendline.series = series;
                    // Each trendline child appends another trendline; earlier ones are kept.
                    lists.ListUtils.append(series.trendlines, trendline);
                    break;
                }
                case 25: // tx
                    series.text = ChartElements.readText(ctx);
                    break;
                case 26: { // spPr
                    ShapeProperties sp = new ShapeProperties();
                    ChartElements.readShapeProperties(ctx, sp);
                    series.defaultPoint().props.set(5, sp);
                    break;
                }
                case 27: { // valueColors
                    XmlReader colorsReader = ctx.xml;
                    ValueColors colors = new ValueColors();
                    // Each color is read against the context's theme; colors with no child keep
                    // the ValueColors defaults.
                    while (colorsReader.nextChild("valueColors", 0)) {
                        switch (ChartElements.NAMES.indexOf(colorsReader.currentName())) {
                            case 141:
                                colors.lowColor = ColorReader.read(colorsReader, ctx.theme);
                                break;
                            case 142:
                                colors.midColor = ColorReader.read(colorsReader, ctx.theme);
                                break;
                            case 143:
                                colors.highColor = ColorReader.read(colorsReader, ctx.theme);
                                break;
                            default:
                                reportUnknown(colorsReader);
                                colorsReader.skip();
                                break;
                        }
                    }
                    series.valueColors = colors;
                    break;
                }
                case 28: // dataId
                    // dataId and axisId default to -1 when val is missing, unlike idx and order.
                    series.dataId = reader.attrInt("val", -1);
                    break;
                case 29: // axisId
                    series.axisId = reader.attrInt("val", -1);
                    break;
                case 30: { // layoutPr
                    SeriesLayout seriesLayout = series.layout();
                    parseSeriesLayout(ctx, seriesLayout);
                    break;
                }
                case 31: // extLst
                    series.extensions = ExtensionReader.readExtension(ctx);
                    break;
                default:
                    reportUnknown(reader);
                    reader.skip();
                    break;
            }
        }

        // Category caches of chart type 16 are left as read; all other types may be filled below.
        if (series.chartGroup.chartType() != 16) {
            if (!series.categories().isEmpty()) {
                PointCache line = series.categories().cache();
                // One more than the last point index: a last index of 9 gives 10 points.
                final int pointCount = series.lastPointIndex() + 1;
                // Fill the cache up to the point count, extrapolating linearly from the
                // reference point and the last non-blank point.
                if (line.canExtrapolate()) {
                    // The start index is evaluated once, so if the cache already reaches
                    // pointCount nothing is added; inside, the reference and last index are
                    // re-read each pass because add grows the points list.
                    for (int i = line.points().lastIndex + 1; i < pointCount; ++i) {
                        int refIdx = line.referenceIndex();
                        int lastValidIdx = line.points().lastIndex;
                        while (lastValidIdx >= 0 && PointValue.isBlank(line.points().get(lastValidIdx))) lastValidIdx--;
                        NumberPoint point;
                        if (refIdx >= 0 && lastValidIdx >= 0 && refIdx != lastValidIdx) {
                            PointValue refPoint = line.points().get(refIdx);
                            // Linear extrapolation through the reference point and the last valid
                            // point: reference index 0 with value 10 and index 4 with value 30
                            // give a slope of 5, so i 6 yields 6 * 5 + 10 = 40.
                            double value = (i - refIdx) * ((line.points().get(lastValidIdx).value() - refPoint.value()) / (lastValidIdx - refIdx)) + refPoint.value();
                            point = new NumberPoint(i, value);
                        } else {
                            // Without a reference, a non-blank point, or two distinct indices
                            // there is no slope, so a null point is added.
                            point = null;
                        }
                        line.add(point);
                    }
                } else if (!line.points().isFrozen()) {
                    // At least one slot is kept, so a lastPointIndex of -1 still gives size 1;
                    // freezing afterwards makes a later pass skip this branch.
                    line.resize(Math.max(pointCount, 1));
                    line.update();
                    line.points().freeze();
                }
            }
        }

        return series;
    }

    /**
     * Reads layoutPr children into numbered SeriesLayout slots: 0 mode, 1 style, 2 to 6 attribute
     * flags of element 118, 7 a presence flag, 8 binning, 10 quartile method, 11 subtotal indices,
     * 12 extensions.
     */
    private static void parseSeriesLayout(ParseContext ctx, SeriesLayout layout) {
        XmlReader reader = ctx.xml;
        while (reader.nextChild("layoutPr", 0)) {
            switch (ChartElements.NAMES.indexOf(reader.currentName())) {
                case 14:
                    layout.set(12, ExtensionReader.readExtension(ctx));
                    break;
                case 118:
                    // Attributes 151 to 155 map in order to flag slots 2 to 6; an unknown
                    // attribute is reported and continue moves on without writing a flag.
                    while (reader.nextAttribute()) {
                        int flagIdx;
                        switch (ChartElements.NAMES.indexOf(reader.currentName())) {
                            case 151:
                                flagIdx = 2;
                                break;
                            case 152:
                                flagIdx = 3;
                                break;
                            case 153:
                                flagIdx = 4;
                                break;
                            case 154:
                                flagIdx = 5;
                                break;
                            case 155:
                                flagIdx = 6;
                                break;
                            default:
                                reportUnknown(reader);
                                continue;
                        }
                        layout.set(flagIdx, reader.boolValue());
                    }
                    reader.endAttributes();
                    break;
                case 144:
                    layout.set(0, EnumParsers.LAYOUT_MODE.parse(reader.attr("val", ""), 0));
                    break;
                case 145:
                    layout.set(1, EnumParsers.LAYOUT_STYLE.parse(reader.attr("val", ""), 0));
                    break;
                case 146:
                    // The element's presence alone sets slot 7; none of its attributes are read.
                    layout.set(7, Boolean.TRUE);
                    break;
                case 147: {
                    Binning binning = new Binning();
                    // The bin mode is stored directly and continues; attributes 157 and 158 are
                    // read into the ValueSlot objects binning returns for slots 3 and 4, instead
                    // of being set.
                    while (reader.nextAttribute()) {
                        int slot;
                        switch (ChartElements.NAMES.indexOf(reader.currentName())) {
                            case 156:
                                binning.set(2, EnumParsers.BIN_MODE.parse(reader.textValue(), 0));
                                continue;
                            case 157:
                                slot = 3;
                                break;
                            case 158:
                                slot = 4;
                                break;
                            default:
                                reportUnknown(reader);
                                continue;
                        }
                        ChartElements.readInto(reader, (ValueSlot) binning.get(slot));
                    }
                    reader.endAttributes();
                    while (reader.nextChild("binning", 0)) {
                        switch (ChartElements.NAMES.indexOf(reader.currentName())) {
                            case 159:
                                // Missing values default to 1.0 for slot 0 and 6 for slot 1.
                                binning.set(0, reader.attrDouble("val", 1.0));
                                break;
                            case 160:
                                binning.set(1, reader.attrInt("val", 6));
                                break;
                            default:
                                reportUnknown(reader);
                                reader.skip();
                                break;
                        }
                    }
                    layout.set(8, binning);
                    break;
                }
                case 148:
                    // The quartile method comes from a quartileMethod attribute, not from val.
                    layout.set(10, EnumParsers.QUARTILE_METHOD.parse(reader.attr("quartileMethod", ""), 0));
                    break;
                case 149: {
                    ArrayList<Integer> pointIdxList = new ArrayList<>();
                    // Only children matched as 27 are kept, each adding its val (default 0) in
                    // document order; an empty element still stores an empty list.
                    while (reader.nextChild("subtotals", 0)) {
                        if (ChartElements.NAMES.indexOf(reader.currentName()) != 27) {
                            reportUnknown(reader);
                            reader.skip();
                            continue;
                        }
                        pointIdxList.add(reader.attrInt("val", 0));
                    }
                    layout.set(11, pointIdxList);
                    break;
                }
                default:
                    reportUnknown(reader);
                    reader.skip();
                    break;
            }
        }
    }

}
