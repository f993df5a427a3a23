/*
 * Parses a chart-space XML element into a ChartPart by walking its children through the XmlReader
 * held in a ParseContext. Each child's local name is looked up in ELEMENT_NAMES, or in
 * ChartElementReader's or UserShapesReader's table for nested nodes, and the index picks a branch
 * that builds a model object and attaches it to the part or to its ChartBody. The chart branch
 * builds the whole body in place: legend, pivot formats, view, and a plot area with chart groups,
 * axes, data table and region, followed by two passes over the finished plot area. Unrecognised
 * children are passed to ElementReader.reportUnknown and skipped. The static helpers for external
 * data, chart data, format overrides and the colour map share the caller's context, so each one
 * continues from wherever the reader currently stands.
 */
package chart.xml;

import app.util.IntList;
import app.util.IntMap;
import app.util.ItemList;
import app.util.Messages;
import app.util.NameTable;
import app.util.PendingLinks;
import app.util.StringValidator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

public final class ChartSpaceReader extends ElementReader {

    /**
     * Lookup table for local names. A name's position, counted from 0, is the number every switch
     * in this class tests: "id" is 0, "chart" is 1, "extLst" is 14, "bg1" is 20 and "wireframe" is
     * 105. Inserting or reordering a name shifts every later index and breaks each case that
     * depends on it, including readManualLayout's 20 to 31 range and the chart group cases 49 to
     * 105. Children of legend, protection, pivotFmts and other nested nodes are matched against
     * ChartElementReader's table instead, so the same number can stand for different names in
     * different branches.
     */
    public static final NameTable ELEMENT_NAMES = new NameTable("id", "chart", "date1904",
            "externalData", "lang", "pivotSource", "protection", "roundedCorners", "spPr", "style", "txPr", "userShapes",
            "AlternateContent", "clrMapOvr", "extLst", "printSettings", "chartData", "fmtOvrs", "data", "fmtOvr",
            "bg1", "tx1", "bg2", "tx2", "accent1", "accent2", "accent3", "accent4",
            "accent5", "accent6", "hlink", "folHlink", "autoUpdate", "numDim", "strDim", "Fallback",
            "Choice", "autoTitleDeleted", "backWall", "dispBlanksAs", "floor", "legend", "pivotFmts", "plotArea",
            "plotVisOnly", "showDLblsOverMax", "sideWall", "title", "view3D", "areaChart", "area3DChart", "lineChart",
            "line3DChart", "stockChart", "radarChart", "scatterChart", "pieChart", "pie3DChart", "doughnutChart", "barChart",
            "bar3DChart", "ofPieChart", "surfaceChart", "surface3DChart", "bubbleChart", "valAx", "catAx", "dateAx",
            "serAx", "layout", "dTable", "plotAreaRegion", "axis", "plotSurface", "series", "axId",
            "dLbls", "dropLines", "ser", "varyColors", "grouping", "gapDepth", "barDir", "gapWidth",
            "shape", "overlap", "serLines", "bubble3D", "bubbleScale", "showNegBubbles", "sizeRepresents", "firstSliceAng",
            "holeSize", "hiLowLines", "marker", "smooth", "upDownBars", "custSplit", "ofPieType", "secondPieSize",
            "splitPos", "splitType", "radarStyle", "scatterStyle", "bandFmts", "wireframe");

    /**
     * Context this instance reads from. readChartSpace builds an instance over its own context, so
     * chartReader.reader.xml there is the same XmlReader as that method's local xml, and both
     * advance one shared position.
     */
    public ParseContext reader;

    /**
     * Only stores the context. Nothing is read until read or readChartSpace is called.
     */
    public ChartSpaceReader(ParseContext reader) {
        this.reader = reader;
    }

    /**
     * Instance entry point: parses the chart space at the context's current position into part by
     * handing this instance's context to the static readChartSpace.
     */
    public final void read(ChartPart part) {
        readChartSpace(reader, part);
    }

    /** Reads the colour mapping attributes of a clrMapOvr element and skips its children. */
    public static ColorMap readManualLayout(ParseContext context) {
        // Attribute names are matched against indices 20 to 31 of this class's table. Unknown
        // attributes are ignored without a report, and an absent attribute leaves its field at the
        // ColorMap default.
        ColorMap layout = new ColorMap();
        // Attributes are read one at a time with nextAttribute, and getAttributeValue returns the
        // value of the attribute the loop currently stands on.
        XmlReader xml = context.xml;
        while (xml.nextAttribute()) {
            switch (ELEMENT_NAMES.indexOf(xml.getLocalName())) {
            case 20:
                layout.background1 = xml.getAttributeValue();
                continue;
            case 21:
                layout.text1 = xml.getAttributeValue();
                continue;
            case 22:
                layout.background2 = xml.getAttributeValue();
                continue;
            case 23:
                layout.text2 = xml.getAttributeValue();
                continue;
            case 24:
                layout.accent1 = xml.getAttributeValue();
                continue;
            case 25:
                layout.accent2 = xml.getAttributeValue();
                continue;
            case 26:
                layout.accent3 = xml.getAttributeValue();
                continue;
            case 27:
                layout.accent4 = xml.getAttributeValue();
                continue;
            case 28:
                layout.accent5 = xml.getAttributeValue();
                continue;
            case 29:
                layout.accent6 = xml.getAttributeValue();
                continue;
            case 30:
                layout.hyperlink = xml.getAttributeValue();
                continue;
            case 31:
                layout.followedHyperlink = xml.getAttributeValue();
                continue;
            default:
                continue;
            }
        }
        // finishStartElement closes the attribute phase. The loop after it discards every child,
        // so a clrMapOvr with child elements still yields only what its attributes set.
        xml.finishStartElement();
        while (xml.nextChildElement("clrMapOvr", 0)) {
            xml.skip();
        }
        return layout;
    }

    /**
     * Resolves the relationship id of the current externalData element into part, then reads its
     * autoUpdate setting. It is called both for an externalData directly under chartSpace and for
     * one nested in chartData, so either location writes the same part fields, and a later one
     * overwrites an earlier one.
     */
    public static void readExternalData(ChartPart part, ParseContext context) {
        XmlReader xml = context.xml;
        String id = xml.getString("id", "");
        // When hasText rejects the id, the method returns before touching part and before
        // finishStartElement or the child loop.
        if (!StringValidator.hasText(id)) {
            return;
        }
        // The assignment stores the resolved part. Only when that lookup yields null is the raw
        // relationship target recorded, so within this method externalDataTarget is written only
        // in the unresolved case.
        if ((part.externalDataPart = context.getPartByRelationshipId(id)) == null) {
            part.externalDataTarget = context.relationships.get(id);
        }
        // autoUpdate is first taken from the attribute, true when absent, and then replaced by the
        // val of each autoUpdate child. A child therefore overrides the attribute, and with
        // several children the last one read wins.
        part.autoUpdate = xml.getBoolean("autoUpdate", true);
        // Must follow the attribute reads: getBoolean above reads attributes of the start tag, and
        // the child loop below sees only elements.
        xml.finishStartElement();
        while (xml.nextChildElement("externalData", 0)) {
            // Index 32 is autoUpdate, the only child expected here. Any other child is reported
            // and skipped.
            if (ELEMENT_NAMES.indexOf(xml.getLocalName()) != 32) {
                ElementReader.reportUnknown(xml);
                xml.skipCurrent();
                continue;
            }
            part.autoUpdate = xml.getBoolean("val", true);
        }
    }

    /**
     * Walks each direct child of chartSpace once, in document order, writing into part. Branches
     * that build a whole object (chart body, pivot source, protection, colour map) replace any
     * earlier value, so a repeated element keeps only its last occurrence, while spPr and txPr are
     * read into the part's existing property objects.
     */
    public static void readChartSpace(ParseContext context, ChartPart part) {
        XmlReader xml = context.xml;
        // chartReader wraps this same context. The chart, plot area and AlternateContent branches
        // read through chartReader.reader, which is context, so they advance the same XmlReader as
        // the local xml.
        ChartSpaceReader chartReader = new ChartSpaceReader(context);
        while (xml.nextChildElement("chartSpace", 0)) {
            switch (ELEMENT_NAMES.indexOf(xml.getLocalName())) {
            // The chart element fills a fresh ChartBody from its children. The body is linked to
            // part only after its loop ends, so part.chartBody never holds a half-read body.
            case 1: {
                ChartBody body = new ChartBody();
                while (chartReader.reader.xml.nextChildElement("chart", 0)) {
                    int bodyIndex = ELEMENT_NAMES.indexOf(chartReader.reader.xml.getLocalName());
                    // Index 14 (extLst) skips the switch and reaches the extension read after it.
                    // Every switch case ends in continue, so the statement after the switch runs
                    // only for extLst.
                    if (bodyIndex != 14) {
                        switch (bodyIndex) {
                        case 37:
                            // Flags here default to true when val is absent, as do most boolean
                            // children in this method; date1904 is the exception and defaults to
                            // false.
                            body.autoTitleDeleted = chartReader.reader.xml.getBoolean("val", true);
                            continue;
                        case 38:
                            body.backWall = ChartElementReader.readSurface(chartReader.reader);
                            continue;
                        case 39: {
                            // Every enumerated setting follows this pattern: read val as a string,
                            // "" when absent, and hand it to an EnumParsers parser along with a
                            // second argument that differs per setting (2 here, 1 for legend side
                            // and alignment, 3 for legend position).
                            String value = chartReader.reader.xml.getString("val", "");
                            body.displayBlanksAs = EnumParsers.DISPLAY_BLANKS_AS.parse(value, 2);
                            continue;
                        }
                        case 40:
                            body.floor = ChartElementReader.readSurface(chartReader.reader);
                            continue;
                        case 41: {
                            ParseContext legendContext = chartReader.reader;
                            XmlReader legendXml = legendContext.xml;
                            // The legend is constructed with the body as its owner before any of
                            // its content is read, and is assigned to body.legend only after its
                            // end tag.
                            Legend legend = new Legend(body);
                            // Legend attributes are matched against ChartElementReader's table at
                            // 19, 20 and 21. An unknown attribute is reported but needs no skip,
                            // since attributes carry no nested content.
                            while (legendXml.nextAttribute()) {
                                switch (ChartElementReader.ELEMENT_NAMES.indexOf(legendXml.getLocalName())) {
                                case 19: {
                                    String value = legendXml.getAttributeValue();
                                    legend.side = EnumParsers.LEGEND_SIDE.parse(value, 1);
                                    continue;
                                }
                                case 20: {
                                    String value = legendXml.getAttributeValue();
                                    legend.alignment = EnumParsers.LEGEND_ALIGNMENT.parse(value, 1);
                                    continue;
                                }
                                case 21:
                                    // overlay can be set by this attribute and also by a child at
                                    // index 21. Children are read after attributes, so a child
                                    // value always wins.
                                    legend.overlay = legendXml.boolValue();
                                    continue;
                                default:
                                    ElementReader.reportUnknown(legendXml);
                                    continue;
                                }
                            }
                            legendXml.finishStartElement();
                            while (legendXml.nextChildElement("legend", 0)) {
                                int legendIndex = ChartElementReader.ELEMENT_NAMES.indexOf(legendXml.getLocalName());
                                // Indices 14 and 18 are tested before the switch. Index 18 reads
                                // into the legend's own shape properties object obtained through
                                // getShapeProperties.
                                if (legendIndex == 14) {
                                    legend.extensionList = ExtensionReader.readExtension(legendContext);
                                    continue;
                                }
                                if (legendIndex == 18) {
                                    ChartElementReader.readShapeProperties(legendContext, legend.getShapeProperties());
                                    continue;
                                }
                                switch (legendIndex) {
                                case 21:
                                    legend.overlay = legendXml.getBoolean("val", true);
                                    continue;
                                case 22:
                                    legend.layout = ChartElementReader.readLayout(legendContext);
                                    continue;
                                case 23: {
                                    // Each legendEntry child yields one LegendEntry. Its fields
                                    // are collected first and the entry is stored only after its
                                    // whole element is read, so an index child decides the map key
                                    // wherever it appears among the entry's children, and an entry
                                    // without one is keyed 0.
                                    LegendEntry entry = new LegendEntry();
                                    XmlReader entryXml = legendContext.xml;
                                    while (entryXml.nextChildElement("legendEntry", 0)) {
                                        int entryIndex = ChartElementReader.ELEMENT_NAMES.indexOf(entryXml.getLocalName());
                                        // Index 14 bypasses the switch and reaches the extension
                                        // read below it. Every other index continues inside the
                                        // switch, so that read runs only for extLst.
                                        if (entryIndex != 14) {
                                            switch (entryIndex) {
                                            case 25:
                                                ChartElementReader.readTextProperties(legendContext, entry.getTextProperties());
                                                continue;
                                            case 26:
                                                entry.delete = entryXml.getBoolean("val", true);
                                                continue;
                                            case 27:
                                                entry.index = entryXml.getInt("val", 0);
                                                continue;
                                            default:
                                                ElementReader.reportUnknown(entryXml);
                                                entryXml.skipCurrent();
                                                continue;
                                            }
                                        }
                                        entry.extensionList = ExtensionReader.readExtension(legendContext);
                                    }
                                    LegendEntries entries = legend.entries;
                                    // Entries are keyed by their index in the legend's entry map.
                                    // The entry takes its parent from the collection, so it points
                                    // to the same owner as the LegendEntries that holds it.
                                    entries.entryMap.put(entry.index, entry, false);
                                    entry.parent = entries.parent;
                                    continue;
                                }
                                case 24: {
                                    String value = legendXml.getString("val", "");
                                    legend.position = EnumParsers.LEGEND_POSITION.parse(value, 3);
                                    continue;
                                }
                                case 25:
                                    ChartElementReader.readTextProperties(legendContext, legend.getTextProperties());
                                    continue;
                                default:
                                    ElementReader.reportUnknown(legendXml);
                                    legendXml.skipCurrent();
                                    continue;
                                }
                            }
                            body.legend = legend;
                            continue;
                        }
                        case 42: {
                            ParseContext formatContext = chartReader.reader;
                            // A new map is built for each pivotFmts element, so a second pivotFmts
                            // replaces the whole map rather than adding to it.
                            IntMap<PivotFormat> formats = new IntMap<>();
                            while (formatContext.xml.nextChildElement("pivotFmts", 0)) {
                                // Index 28 of ChartElementReader's table is the only child
                                // expected. Anything else is reported and skipped without creating
                                // a format.
                                if (ChartElementReader.ELEMENT_NAMES.indexOf(formatContext.xml.getLocalName()) != 28) {
                                    XmlReader skipped = formatContext.xml;
                                    ElementReader.reportUnknown(skipped);
                                    skipped.skipCurrent();
                                    continue;
                                }
                                // Each format receives the document's style sheet at construction.
                                // The data label created further down is built from that same
                                // style sheet.
                                PivotFormat format = new PivotFormat(formatContext.getDocument().getStyleSheet());
                                XmlReader formatXml = formatContext.xml;
                                while (formatXml.nextChildElement("pivotFmt", 0)) {
                                    switch (ChartElementReader.ELEMENT_NAMES.indexOf(formatXml.getLocalName())) {
                                    case 14:
                                        format.extensionList = ExtensionReader.readExtension(formatContext);
                                        continue;
                                    case 18:
                                        // Shape properties, text properties and the data label are
                                        // created only on first use. A format without these
                                        // children leaves them null, and a repeated child reads
                                        // into the object already present instead of a new one.
                                        if (format.shapeProperties == null) {
                                            format.shapeProperties = new ShapeProperties();
                                        }
                                        ChartElementReader.readShapeProperties(formatContext, format.shapeProperties);
                                        continue;
                                    case 25:
                                        if (format.textProperties == null) {
                                            format.textProperties = new TextProperties();
                                        }
                                        ChartElementReader.readTextProperties(formatContext, format.textProperties);
                                        continue;
                                    case 27:
                                        format.index = formatXml.getInt("val", 0);
                                        continue;
                                    case 29:
                                        // A marker child replaces any marker read earlier for this
                                        // format.
                                        format.marker = ChartElementReader.readMarker(formatContext, null, null);
                                        continue;
                                    case 30:
                                        if (format.dataLabel == null) {
                                            format.dataLabel = new DataLabel(format.styleSheet);
                                        }
                                        ChartElementReader.readDataLabel(formatContext, format.dataLabel);
                                        continue;
                                    default:
                                        ElementReader.reportUnknown(formatXml);
                                        formatXml.skipCurrent();
                                        continue;
                                    }
                                }
                                // The format is stored only after its element is fully read, so
                                // its index child may appear anywhere inside pivotFmt and still
                                // decides the key.
                                formats.put(format.index, format, false);
                            }
                            // The map collects formats keyed by index, which is 0 when absent.
                            body.pivotFormats = formats;
                            continue;
                        }
                        case 43: {
                            // The plot area is built with the body as owner and assigned to
                            // body.plotArea only after its children and both passes below are
                            // done.
                            PlotArea plotArea = new PlotArea(body);
                            // When plotArea is in the namespace returned by Namespaces.uri(28,
                            // false), an ExtendedChart is added before any child is read. It
                            // therefore comes ahead of every chart group parsed below.
                            if (Messages.areEqual(chartReader.reader.xml.namespaceUri(), Namespaces.uri(28, false))) {
                                SeriesContainer extendedChart = new ExtendedChart();
                                extendedChart.document = chartReader.reader.getDocument();
                                plotArea.addChart(extendedChart);
                            }
                            while (chartReader.reader.xml.nextChildElement("plotArea", 0)) {
                                NameTable names = ChartSpaceReader.ELEMENT_NAMES;
                                int plotIndex = names.indexOf(chartReader.reader.xml.getLocalName());
                                // Indices 8 (spPr) and 14 (extLst) are tested before the switch.
                                // Shape properties are read into the plot area's existing object.
                                if (plotIndex == 8) {
                                    ChartElementReader.readShapeProperties(chartReader.reader, plotArea.getShapeProperties());
                                    continue;
                                }
                                if (plotIndex == 14) {
                                    plotArea.extensionList = ExtensionReader.readExtension(chartReader.reader);
                                    continue;
                                }
                                switch (plotIndex) {
                                // Indices 49 to 64 are the sixteen chart group tags from areaChart
                                // to bubbleChart. They share one reader, and the group's kind
                                // decides only which object is created.
                                case 49:
                                case 50:
                                case 51:
                                case 52:
                                case 53:
                                case 54:
                                case 55:
                                case 56:
                                case 57:
                                case 58:
                                case 59:
                                case 60:
                                case 61:
                                case 62:
                                case 63:
                                case 64: {
                                    ChartDocument document = chartReader.reader.getDocument();
                                    String tagName = chartReader.reader.xml.getLocalName();
                                    int chartType;
                                    // The tag's table index maps to a chartType by subtracting 49:
                                    // barChart at 59 becomes 10 and creates a BarChart, and
                                    // bubbleChart at 64 becomes 15 and creates a BubbleChart.
                                    // Adding a group kind needs a new table name, an outer case
                                    // and a case in both switches.
                                    switch (names.indexOf(tagName)) {
                                    case 49:
                                        chartType = 0;
                                        break;
                                    case 50:
                                        chartType = 1;
                                        break;
                                    case 51:
                                        chartType = 2;
                                        break;
                                    case 52:
                                        chartType = 3;
                                        break;
                                    case 53:
                                        chartType = 4;
                                        break;
                                    case 54:
                                        chartType = 5;
                                        break;
                                    case 55:
                                        chartType = 6;
                                        break;
                                    case 56:
                                        chartType = 7;
                                        break;
                                    case 57:
                                        chartType = 8;
                                        break;
                                    case 58:
                                        chartType = 9;
                                        break;
                                    case 59:
                                        chartType = 10;
                                        break;
                                    case 60:
                                        chartType = 11;
                                        break;
                                    case 61:
                                        chartType = 12;
                                        break;
                                    case 62:
                                        chartType = 13;
                                        break;
                                    case 63:
                                        chartType = 14;
                                        break;
                                    case 64:
                                        chartType = 15;
                                        break;
                                    default:
                                        throw new IllegalArgumentException("Unexpected tag name");
                                    }
                                    SeriesContainer chartGroup;
                                    switch (chartType) {
                                    case 0:
                                        chartGroup = new AreaChart();
                                        break;
                                    case 1:
                                        chartGroup = new Area3DChart();
                                        break;
                                    case 2:
                                        chartGroup = new LineChart();
                                        break;
                                    case 3:
                                        chartGroup = new Line3DChart();
                                        break;
                                    case 4:
                                        chartGroup = new StockChart();
                                        break;
                                    case 5:
                                        chartGroup = new RadarChart();
                                        break;
                                    case 6:
                                        chartGroup = new ScatterChart();
                                        break;
                                    case 7:
                                        chartGroup = new PieChart();
                                        break;
                                    case 8:
                                        chartGroup = new Pie3DChart();
                                        break;
                                    case 9:
                                        chartGroup = new DoughnutChart();
                                        break;
                                    case 10:
                                        chartGroup = new BarChart();
                                        break;
                                    case 11:
                                        chartGroup = new Bar3DChart();
                                        break;
                                    case 12:
                                        chartGroup = new OfPieChart();
                                        break;
                                    case 13:
                                        chartGroup = new SurfaceChart();
                                        break;
                                    case 14:
                                        chartGroup = new Surface3DChart();
                                        break;
                                    case 15:
                                        chartGroup = new BubbleChart();
                                        break;
                                    default:
                                        throw new IllegalArgumentException("Unexpected chart type.");
                                    }
                                    // The document is set before any child is read, because
                                    // series, data labels and lines are read with this group
                                    // passed in.
                                    chartGroup.document = document;
                                    // tagName holds the group's own local name, so the loop ends
                                    // at the matching end tag whichever of the sixteen kinds this
                                    // is.
                                    while (chartReader.reader.xml.nextChild(tagName, 0)) {
                                        int childIndex = ChartSpaceReader.ELEMENT_NAMES.indexOf(chartReader.reader.xml.getLocalName());
                                        if (childIndex == 14) {
                                            // Group settings go into numbered slots of the group's
                                            // ChartProperties rather than into fields. The slot,
                                            // not the tag index, is what other code reads: barDir,
                                            // for example, lands in slot 15, which the bar pass
                                            // after the plot area loop checks.
                                            chartGroup.getProperties().set(36, ExtensionReader.readExtension(chartReader.reader));
                                            continue;
                                        }
                                        switch (childIndex) {
                                        case 75:
                                            // Each axId appends one id, so a group with two axId
                                            // children records both in document order.
                                            chartGroup.addAxisId(chartReader.reader.xml.getInt("val", 0));
                                            continue;
                                        case 76:
                                            chartGroup.getProperties().set(3, ChartElementReader.readDataLabels(chartReader.reader, chartGroup, null));
                                            continue;
                                        case 77:
                                            // Drop lines, series lines and high-low lines share
                                            // one pattern: a flag slot is set to TRUE, and the
                                            // line format is read into the ShapeProperties held in
                                            // the slot just below it (5 and 4 here, then 9 and 8,
                                            // then 7 and 6). The cast expects that lower slot to
                                            // hold a ShapeProperties already.
                                            chartGroup.getProperties().set(5, Boolean.TRUE);
                                            ChartElementReader.readLines(chartReader.reader, (ShapeProperties) chartGroup.getProperties().get(4));
                                            continue;
                                        case 78: {
                                            // The series is read with this group and no
                                            // pending-link list. It is kept only when
                                            // lastPointIndex is 0 or more, so a series read as
                                            // having no points is dropped from the group.
                                            ChartSeries series = DataSeriesReader.readSeries(chartReader.reader, chartGroup, null);
                                            if (series.lastPointIndex() >= 0) {
                                                chartGroup.ownerList().add(series);
                                            }
                                            continue;
                                        }
                                        case 79:
                                            chartGroup.getProperties().set(14, chartReader.reader.xml.getBoolean("val", true));
                                            continue;
                                        case 80: {
                                            ChartProperties properties = chartGroup.getProperties();
                                            String value = chartReader.reader.xml.getString("val", "");
                                            properties.set(12, EnumParsers.GROUPING.parse(value, 0));
                                            continue;
                                        }
                                        case 81:
                                            // gapDepth and gapWidth both default to 150 when val
                                            // is absent and are stored without a range check,
                                            // unlike the up/down bars gap width further down.
                                            chartGroup.getProperties().set(10, chartReader.reader.xml.getInt("val", 150));
                                            continue;
                                        case 82: {
                                            ChartProperties properties = chartGroup.getProperties();
                                            String value = chartReader.reader.xml.getString("val", "");
                                            properties.set(15, EnumParsers.BAR_DIRECTION.parse(value, 1));
                                            continue;
                                        }
                                        case 83:
                                            chartGroup.getProperties().set(11, chartReader.reader.xml.getInt("val", 150));
                                            continue;
                                        case 84: {
                                            ChartProperties properties = chartGroup.getProperties();
                                            String value = chartReader.reader.xml.getString("val", "");
                                            properties.set(16, EnumParsers.SHAPE.parse(value, 0));
                                            continue;
                                        }
                                        case 85:
                                            chartGroup.getProperties().set(17, chartReader.reader.xml.getInt("val", 0));
                                            continue;
                                        case 86:
                                            chartGroup.getProperties().set(9, Boolean.TRUE);
                                            ChartElementReader.readLines(chartReader.reader, (ShapeProperties) chartGroup.getProperties().get(8));
                                            continue;
                                        case 87:
                                            chartGroup.getProperties().set(18, chartReader.reader.xml.getBoolean("val", true));
                                            continue;
                                        case 88:
                                            chartGroup.getProperties().set(19, chartReader.reader.xml.getInt("val", 0));
                                            continue;
                                        case 89:
                                            chartGroup.getProperties().set(20, chartReader.reader.xml.getBoolean("val", true));
                                            continue;
                                        case 90: {
                                            ChartProperties properties = chartGroup.getProperties();
                                            String value = chartReader.reader.xml.getString("val", "");
                                            properties.set(21, EnumParsers.SIZE_REPRESENTS.parse(value, 0));
                                            continue;
                                        }
                                        case 91:
                                            chartGroup.getProperties().set(22, chartReader.reader.xml.getInt("val", 0));
                                            continue;
                                        case 92:
                                            // holeSize defaults to 10 and firstSliceAng to 0 when
                                            // val is absent. Neither is range-checked.
                                            chartGroup.getProperties().set(23, chartReader.reader.xml.getInt("val", 10));
                                            continue;
                                        case 93:
                                            chartGroup.getProperties().set(7, Boolean.TRUE);
                                            ChartElementReader.readLines(chartReader.reader, (ShapeProperties) chartGroup.getProperties().get(6));
                                            continue;
                                        case 94:
                                            chartGroup.getProperties().set(24, chartReader.reader.xml.getBoolean("val", true));
                                            continue;
                                        case 95:
                                            chartGroup.getProperties().set(25, chartReader.reader.xml.getBoolean("val", true));
                                            continue;
                                        case 96: {
                                            // The bars object is marked present before its
                                            // children are read, so an empty upDownBars still
                                            // counts as present.
                                            UpDownBars bars = new UpDownBars();
                                            ParseContext barsContext = chartReader.reader;
                                            bars.present = true;
                                            XmlReader barsXml = barsContext.xml;
                                            while (barsXml.nextChildElement("upDownBars", 0)) {
                                                int barsIndex = ChartElementReader.ELEMENT_NAMES.indexOf(barsXml.getLocalName());
                                                if (barsIndex == 14) {
                                                    bars.extensionList = ExtensionReader.readExtension(barsContext);
                                                    continue;
                                                }
                                                ShapeProperties barShape;
                                                // Cases 44 and 46 set the matching has-flag, pick
                                                // the down or up bar shape, and break to the shared
                                                // readLines call. Case 45 carries a number rather
                                                // than a line format, so it continues before that
                                                // call.
                                                switch (barsIndex) {
                                                case 44:
                                                    bars.hasDownBars = true;
                                                    barShape = bars.getDownBars();
                                                    break;
                                                case 45: {
                                                    int gapWidth = barsXml.getInt("val", 150);
                                                    // The gap width is accepted only within 0..500. For
                                                    // example, val 600 leaves bars.gapWidth unchanged,
                                                    // and an absent val yields 150, which is accepted.
                                                    if (gapWidth >= 0 && gapWidth <= 500) {
                                                        bars.gapWidth = gapWidth;
                                                    }
                                                    continue;
                                                }
                                                case 46:
                                                    bars.hasUpBars = true;
                                                    barShape = bars.getUpBars();
                                                    break;
                                                default:
                                                    ElementReader.reportUnknown(barsXml);
                                                    barsXml.skipCurrent();
                                                    continue;
                                                }
                                                ChartElementReader.readLines(barsContext, barShape);
                                            }
                                            chartGroup.getProperties().set(26, bars);
                                            continue;
                                        }
                                        case 97: {
                                            ChartProperties properties = chartGroup.getProperties();
                                            XmlReader splitXml = chartReader.reader.xml;
                                            IntList positions = new IntList();
                                            // Only index 47 of ChartElementReader's table
                                            // contributes a position. Each one is appended in
                                            // document order.
                                            while (splitXml.nextChildElement("custSplit", 0)) {
                                                if (ChartElementReader.ELEMENT_NAMES.indexOf(splitXml.getLocalName()) != 47) {
                                                    ElementReader.reportUnknown(splitXml);
                                                    splitXml.skipCurrent();
                                                    continue;
                                                }
                                                positions.add(splitXml.getInt("val", 0));
                                            }
                                            // Arrays.copyOf trims the list's backing array to its
                                            // size. Three children with val 2, 3 and 5 give
                                            // int[]{2, 3, 5}, and none at all gives an empty
                                            // array.
                                            properties.set(27, Arrays.copyOf(positions.values, positions.size));
                                            continue;
                                        }
                                        case 98: {
                                            ChartProperties properties = chartGroup.getProperties();
                                            String value = chartReader.reader.xml.getString("val", "");
                                            properties.set(28, EnumParsers.OF_PIE_TYPE.parse(value, 1));
                                            continue;
                                        }
                                        case 99:
                                            chartGroup.getProperties().set(29, chartReader.reader.xml.getInt("val", 75));
                                            continue;
                                        case 100:
                                            // Slot 30 holds a double read with attrDouble,
                                            // defaulting to 0.0, while the other numeric slots
                                            // hold ints.
                                            chartGroup.getProperties().set(30, chartReader.reader.xml.attrDouble("val", 0.0));
                                            continue;
                                        case 101: {
                                            ChartProperties properties = chartGroup.getProperties();
                                            String value = chartReader.reader.xml.getString("val", "");
                                            properties.set(31, EnumParsers.SPLIT_TYPE.parse(value, 0));
                                            continue;
                                        }
                                        case 102: {
                                            ChartProperties properties = chartGroup.getProperties();
                                            String value = chartReader.reader.xml.getString("val", "");
                                            properties.set(32, EnumParsers.RADAR_STYLE.parse(value, 2));
                                            continue;
                                        }
                                        case 103: {
                                            ChartProperties properties = chartGroup.getProperties();
                                            String value = chartReader.reader.xml.getString("val", "");
                                            properties.set(33, EnumParsers.SCATTER_STYLE.parse(value, 2));
                                            continue;
                                        }
                                        case 104: {
                                            ParseContext bandContext = chartReader.reader;
                                            // Band formats are added to the BandFormats already in
                                            // slot 34 rather than a new object, so a repeated
                                            // bandFmts adds to the same map. The cast expects that
                                            // slot to be filled.
                                            BandFormats bandFormats = (BandFormats) chartGroup.getProperties().get(34);
                                            XmlReader bandsXml = bandContext.xml;
                                            while (bandsXml.nextChildElement("bandFmts", 0)) {
                                                if (ChartElementReader.ELEMENT_NAMES.indexOf(bandsXml.getLocalName()) != 48) {
                                                    ElementReader.reportUnknown(bandsXml);
                                                    bandsXml.skipCurrent();
                                                    continue;
                                                }
                                                XmlReader bandXml = bandContext.xml;
                                                ShapeProperties bandShape = new ShapeProperties();
                                                // Each bandFmt starts with fresh shape properties
                                                // and index 0. It is stored only once its element is
                                                // complete, so its index child may come before or
                                                // after its spPr.
                                                int bandIndex = 0;
                                                while (bandXml.nextChildElement("bandFmt", 0)) {
                                                    int bandChild = ChartElementReader.ELEMENT_NAMES.indexOf(bandXml.getLocalName());
                                                    if (bandChild == 18) {
                                                        ChartElementReader.readShapeProperties(bandContext, bandShape);
                                                        continue;
                                                    }
                                                    if (bandChild != 27) {
                                                        ElementReader.reportUnknown(bandXml);
                                                        bandXml.skipCurrent();
                                                        continue;
                                                    }
                                                    bandIndex = bandXml.getInt("val", 0);
                                                }
                                                bandFormats.formats.put(bandIndex, new BandFormat(bandIndex, bandShape), false);
                                            }
                                            continue;
                                        }
                                        case 105:
                                            chartGroup.getProperties().set(35, chartReader.reader.xml.getBoolean("val", true));
                                            continue;
                                        default: {
                                            XmlReader skipped = chartReader.reader.xml;
                                            ElementReader.reportUnknown(skipped);
                                            skipped.skipCurrent();
                                            continue;
                                        }
                                        }
                                    }
                                    // The group is added after its children are read. It therefore
                                    // follows the ExtendedChart when one was created, and comes in
                                    // document order relative to other groups.
                                    plotArea.addChart(chartGroup);
                                    continue;
                                }
                                case 65:
                                case 66:
                                case 67:
                                case 68:
                                case 72:
                                    // valAx, catAx, dateAx, serAx and axis all go through
                                    // AxisReader. Each axis receives whatever getPrimaryChart
                                    // returns at the moment it is read.
                                    plotArea.addAxis(AxisReader.readAxis(chartReader.reader, plotArea.getPrimaryChart()));
                                    continue;
                                case 69:
                                    plotArea.layout = ChartElementReader.readLayout(chartReader.reader);
                                    continue;
                                case 70: {
                                    ParseContext tableContext = chartReader.reader;
                                    XmlReader tableXml = tableContext.xml;
                                    // A new DataTable is built for each dTable, so a repeated
                                    // dTable replaces the earlier one. Its border and key flags
                                    // are matched in ChartElementReader's table.
                                    DataTable dataTable = new DataTable();
                                    while (tableXml.nextChildElement("dTable", 0)) {
                                        int tableIndex = ChartElementReader.ELEMENT_NAMES.indexOf(tableXml.getLocalName());
                                        if (tableIndex == 18) {
                                            ChartElementReader.readShapeProperties(tableContext, dataTable.getShapeProperties());
                                            continue;
                                        }
                                        if (tableIndex == 25) {
                                            ChartElementReader.readTextProperties(tableContext, dataTable.getTextProperties());
                                            continue;
                                        }
                                        switch (tableIndex) {
                                        case 49:
                                            dataTable.showHorizontalBorder = tableXml.getBoolean("val", true);
                                            continue;
                                        case 50:
                                            dataTable.showVerticalBorder = tableXml.getBoolean("val", true);
                                            continue;
                                        case 51:
                                            dataTable.showOutline = tableXml.getBoolean("val", true);
                                            continue;
                                        case 52:
                                            dataTable.showKeys = tableXml.getBoolean("val", true);
                                            continue;
                                        default:
                                            ElementReader.reportUnknown(tableXml);
                                            tableXml.skipCurrent();
                                            continue;
                                        }
                                    }
                                    plotArea.dataTable = dataTable;
                                    continue;
                                }
                                case 71: {
                                    // The primary chart is looked up once, before the region's
                                    // children, and every series in the region is added to its
                                    // owner list.
                                    SeriesContainer primaryChart = plotArea.getPrimaryChart();
                                    PendingLinks<ChartSeries> seriesGroups = new PendingLinks<>();
                                    while (chartReader.reader.xml.nextChildElement("plotAreaRegion", 0)) {
                                        int regionIndex = ChartSpaceReader.ELEMENT_NAMES.indexOf(chartReader.reader.xml.getLocalName());
                                        if (regionIndex == 14) {
                                            plotArea.regionExtensionList = ExtensionReader.readExtension(chartReader.reader);
                                            continue;
                                        }
                                        if (regionIndex == 73) {
                                            plotArea.plotSurface = ChartElementReader.readSurface(chartReader.reader);
                                            continue;
                                        }
                                        if (regionIndex == 74) {
                                            ItemList<ChartSeries> regionSeries = primaryChart.ownerList();
                                            // seriesGroups records the owner index of each series
                                            // whose owner is not read yet. Owners are resolved only
                                            // after all series in the region have been read.
                                            ChartSeries series = DataSeriesReader.readSeries(chartReader.reader, primaryChart, seriesGroups);
                                            // Unlike ser inside a chart group, a region series is
                                            // added whatever its point count.
                                            regionSeries.add(series);
                                            continue;
                                        }
                                        XmlReader skipped = chartReader.reader.xml;
                                        ElementReader.reportUnknown(skipped);
                                        skipped.skipCurrent();
                                    }
                                    ItemList<ChartSeries> seriesList = primaryChart.ownerList();
                                    // seriesGroups.items and seriesGroups.indexes are parallel
                                    // lists: entry i pairs a series with the position in the owner
                                    // list that it named. A series recorded with index 2 gets the
                                    // third series of that list as its owner.
                                    for (int i = 0; i < seriesGroups.items.size(); i++) {
                                        ChartSeries series = seriesGroups.items.get(i);
                                        // Each series gets the owner its series list holds at
                                        // the index recorded while that series was read.
                                        series.owner = seriesList.at(seriesGroups.indexes.get(i));
                                    }
                                    continue;
                                }
                                default: {
                                    XmlReader skipped = chartReader.reader.xml;
                                    ElementReader.reportUnknown(skipped);
                                    skipped.skipCurrent();
                                    continue;
                                }
                                }
                            }
                            // Axis groups without a chart are attached to the primary chart.
                            Iterator groupIterator = plotArea.axisGroups.values().iterator();
                            while (groupIterator.hasNext()) {
                                AxisGroup group = (AxisGroup) groupIterator.next();
                                if (group.chart == null) {
                                    group.setChart(plotArea.getPrimaryChart());
                                }
                            }
                            // Charts whose bar direction property is 0 get their axis orientation adjusted.
                            for (SeriesContainer chartGroup : plotArea.charts) {
                                // Slot 15 holds the parsed barDir value, and the cast expects
                                // every bar group to have an Integer there. The category axis is
                                // changed only when it is not vertical and the value axis only
                                // when it is vertical, and normalizeAxis runs after each
                                // setOrientation.
                                if (chartGroup.isBarChart() && ((Integer) chartGroup.getProperties().get(15)).intValue() == 0) {
                                    AxisPairChart axisChart = (AxisPairChart) chartGroup;
                                    if (!axisChart.getCategoryAxis().isVertical()) {
                                        axisChart.getCategoryAxis().setOrientation(1);
                                        AxisReader.normalizeAxis(axisChart.getCategoryAxis());
                                    }
                                    if (axisChart.getValueAxis().isVertical()) {
                                        axisChart.getValueAxis().setOrientation(0);
                                        AxisReader.normalizeAxis(axisChart.getValueAxis());
                                    }
                                }
                            }
                            // Linked only after both passes, so body.plotArea always refers to an
                            // area whose axis groups and bar axes are already adjusted.
                            body.plotArea = plotArea;
                            continue;
                        }
                        case 44:
                            // plotVisOnly and showDLblsOverMax default to true when val is absent.
                            body.plotVisibleOnly = chartReader.reader.xml.getBoolean("val", true);
                            continue;
                        case 45:
                            body.showDataLabelsOverMax = chartReader.reader.xml.getBoolean("val", true);
                            continue;
                        case 46:
                            body.sideWall = ChartElementReader.readSurface(chartReader.reader);
                            continue;
                        case 47:
                            // The title reader gets the body as owner along with the context.
                            body.title = ChartElementReader.readTitle(body, chartReader.reader);
                            continue;
                        case 48: {
                            ParseContext viewContext = chartReader.reader;
                            XmlReader viewXml = viewContext.xml;
                            View3D view = new View3D();
                            // Each view3D child is range-checked before it is stored. Out-of-range
                            // or unparsable values keep whatever View3D sets by default, so a bad
                            // value is dropped silently rather than reported.
                            while (viewXml.nextChildElement("view3D", 0)) {
                                int viewIndex = ChartElementReader.ELEMENT_NAMES.indexOf(viewXml.getLocalName());
                                if (viewIndex == 14) {
                                    view.extensionList = ExtensionReader.readExtension(viewContext);
                                    continue;
                                }
                                switch (viewIndex) {
                                case 31: {
                                    int depthPercent = viewXml.getInt("val", 100);
                                    // depthPercent is accepted within 20..2000. For example, val
                                    // 10 leaves view.depthPercent unchanged, and an absent val
                                    // yields 100, which is accepted.
                                    if (depthPercent >= 20 && depthPercent <= 2000) {
                                        view.depthPercent = depthPercent;
                                    }
                                    continue;
                                }
                                case 32: {
                                    int heightPercent = viewXml.getInt("val", 100);
                                    // heightPercent is accepted within 5..500, perspective within
                                    // 0..100 and rotationX within -90..90.
                                    if (heightPercent >= 5 && heightPercent <= 500) {
                                        view.heightPercent = heightPercent;
                                    }
                                    continue;
                                }
                                case 33: {
                                    int perspective = viewXml.getInt("val", 30);
                                    if (perspective >= 0 && perspective <= 100) {
                                        view.perspective = perspective;
                                    }
                                    continue;
                                }
                                case 34:
                                    view.rightAngleAxes = viewXml.getBoolean("val", true);
                                    continue;
                                case 35: {
                                    int rotationX = viewXml.getInt("val", 0);
                                    if (rotationX >= -90 && rotationX <= 90) {
                                        view.rotationX = rotationX;
                                    }
                                    continue;
                                }
                                case 36: {
                                    int rotationY = viewXml.getInt("val", 0);
                                    // hasRotationY is set before the range check. A rotY of 400
                                    // therefore still marks rotation as present while rotationY
                                    // keeps its previous value.
                                    view.hasRotationY = true;
                                    if (rotationY >= 0 && rotationY <= 360) {
                                        view.rotationY = rotationY;
                                    }
                                    continue;
                                }
                                default:
                                    ElementReader.reportUnknown(viewXml);
                                    viewXml.skipCurrent();
                                    continue;
                                }
                            }
                            body.view3D = view;
                            continue;
                        }
                        default: {
                            XmlReader skipped = chartReader.reader.xml;
                            ElementReader.reportUnknown(skipped);
                            skipped.skipCurrent();
                            continue;
                        }
                        }
                    }
                    // Reached only for extLst, since every switch case continues. A second extLst
                    // replaces the first.
                    body.extensionList = ExtensionReader.readExtension(chartReader.reader);
                }
                // The body and part are linked both ways once the body is complete.
                body.chartPart = part;
                part.chartBody = body;
                continue;
            }
            case 2:
                // date1904 defaults to false when val is absent, unlike the other chart-space
                // flags.
                part.date1904 = xml.getBoolean("val", false);
                continue;
            case 3:
                // externalData here and inside chartData go through the same helper and write the
                // same part fields.
                readExternalData(part, context);
                continue;
            case 4:
                part.language = xml.getString("val", "");
                continue;
            case 5: {
                XmlReader sourceXml = context.xml;
                // The pivot source is built fresh. Its formatId and name children are matched in
                // ChartElementReader's table at 42 and 43, and the name is the element's text
                // content rather than an attribute.
                PivotSource source = new PivotSource();
                while (sourceXml.nextChildElement("pivotSource", 0)) {
                    int sourceIndex = ChartElementReader.ELEMENT_NAMES.indexOf(sourceXml.getLocalName());
                    if (sourceIndex == 14) {
                        source.extensionList = ExtensionReader.readExtension(context);
                        continue;
                    }
                    if (sourceIndex == 42) {
                        source.formatId = sourceXml.getInt("val", 0);
                        continue;
                    }
                    if (sourceIndex == 43) {
                        source.name = sourceXml.readText();
                        continue;
                    }
                    ElementReader.reportUnknown(sourceXml);
                    sourceXml.skipCurrent();
                }
                part.pivotSource = source;
                continue;
            }
            case 6: {
                // Protection is built fresh, and each of its five flags defaults to true when its
                // val is absent. An omitted child leaves that flag at the ChartProtection default.
                ChartProtection protection = new ChartProtection();
                while (xml.nextChildElement("protection", 0)) {
                    switch (ChartElementReader.ELEMENT_NAMES.indexOf(xml.getLocalName())) {
                    case 37:
                        protection.chartObject = xml.getBoolean("val", true);
                        continue;
                    case 38:
                        protection.data = xml.getBoolean("val", true);
                        continue;
                    case 39:
                        protection.formatting = xml.getBoolean("val", true);
                        continue;
                    case 40:
                        protection.selection = xml.getBoolean("val", true);
                        continue;
                    case 41:
                        protection.userInterface = xml.getBoolean("val", true);
                        continue;
                    default:
                        ElementReader.reportUnknown(xml);
                        xml.skipCurrent();
                        continue;
                    }
                }
                part.protection = protection;
                continue;
            }
            case 7:
                part.roundedCorners = xml.getBoolean("val", true);
                continue;
            case 8:
                // spPr and txPr read into the part's own property objects, so repeated elements
                // merge into one object rather than replacing it.
                ChartElementReader.readShapeProperties(context, part.getShapeProperties());
                continue;
            case 9: {
                // Only styles 1..48 are stored. val 0, an absent val or 49 leaves part.style
                // unchanged.
                int style = xml.getInt("val", 0);
                if (style > 0 && style <= 48) {
                    part.style = style;
                }
                continue;
            }
            case 10:
                ChartElementReader.readTextProperties(context, part.getTextProperties());
                continue;
            case 11: {
                // pushPart makes the part named by this relationship id current for the nested
                // reads, and popPart after the loop must pair with it. The anchors below are read
                // through shapesReader.
                String relationshipId = xml.getString("id", "");
                context.pushPart(relationshipId);
                UserShapesReader shapesReader = new UserShapesReader(context);
                while (context.xml.nextChildElement("userShapes", 0)) {
                    String anchorName = shapesReader.context.xml.getLocalName();
                    // Each anchor starts with zero positions and no shape. A later shape child
                    // replaces an earlier one, and both positions keep 0 when their children are
                    // absent.
                    long fromPosition = 0L;
                    long toPosition = 0L;
                    Shape shape = null;
                    while (shapesReader.context.xml.nextChild(anchorName, 0)) {
                        switch (UserShapesReader.ELEMENT_NAMES.indexOf(shapesReader.context.xml.getLocalName())) {
                        case 0:
                            fromPosition = shapesReader.readPosition();
                            continue;
                        case 1:
                        // Indices 1 and 2 of UserShapesReader's table both set toPosition. Indices
                        // 3 to 6 all read a shape through ShapeReader, and index 7 is skipped
                        // without a report.
                        case 2:
                            toPosition = shapesReader.readPosition();
                            continue;
                        case 3:
                        case 4:
                            shape = ShapeReader.read(shapesReader.context);
                            continue;
                        case 5:
                            shape = ShapeReader.read(shapesReader.context);
                            continue;
                        case 6:
                            shape = ShapeReader.read(shapesReader.context);
                            continue;
                        case 7:
                            shapesReader.context.xml.skip();
                            continue;
                        default: {
                            XmlReader skipped = shapesReader.context.xml;
                            ElementReader.reportUnknown(skipped);
                            skipped.skipCurrent();
                            continue;
                        }
                        }
                    }
                    if (shape != null) {
                        // A shape that is temporary and not attached is disposed and gets no
                        // positions. Every other shape gets both positions and an anchorType of 0
                        // when the anchor's name is index 12 in UserShapesReader's table, and 1
                        // otherwise.
                        if (shape.isTemporary() && !shape.isAttached()) {
                            shape.dispose();
                            continue;
                        }
                        shape.fromPosition = fromPosition;
                        shape.toPosition = toPosition;
                        shape.anchorType = UserShapesReader.ELEMENT_NAMES.indexOf(anchorName) != 12 ? 1 : 0;
                    }
                }
                context.popPart();
                continue;
            }
            case 12: {
                // Index 35 is Fallback and 36 is Choice. Inside either one, only a style child is
                // read, and other children are skipped with skip and no report.
                while (chartReader.reader.xml.nextChildElement("AlternateContent", 0)) {
                    int contentIndex = ELEMENT_NAMES.indexOf(chartReader.reader.xml.getLocalName());
                    if (contentIndex == 35) {
                        while (chartReader.reader.xml.nextChildElement("Fallback", 0)) {
                            if (ELEMENT_NAMES.indexOf(chartReader.reader.xml.getLocalName()) != 9) {
                                chartReader.reader.xml.skip();
                                continue;
                            }
                            // A Fallback style follows the same 1..48 rule as a plain style
                            // element and goes into part.style, so it can overwrite a style read
                            // earlier.
                            int style = chartReader.reader.xml.getInt("val", 0);
                            if (style > 0 && style <= 48) {
                                part.style = style;
                            }
                        }
                        continue;
                    }
                    if (contentIndex == 36) {
                        while (chartReader.reader.xml.nextChildElement("Choice", 0)) {
                            if (ELEMENT_NAMES.indexOf(chartReader.reader.xml.getLocalName()) != 9) {
                                chartReader.reader.xml.skip();
                                continue;
                            }
                            // A Choice style is stored in alternateStyle without a range check,
                            // and becomes 0 when val is absent.
                            part.alternateStyle = chartReader.reader.xml.getInt("val", 0);
                        }
                        continue;
                    }
                    XmlReader skipped = chartReader.reader.xml;
                    ElementReader.reportUnknown(skipped);
                    skipped.skipCurrent();
                }
                continue;
            }
            case 13:
                // The colour map is read by readManualLayout and replaces any earlier override.
                part.colorMapOverride = readManualLayout(context);
                continue;
            case 14:
                part.extLst = ExtensionReader.readExtension(context);
                continue;
            case 15:
                // printSettings is skipped whole without a report, unlike the unknown elements in
                // the default branch.
                xml.skip();
                continue;
            case 16:
                readChartData(part, context);
                continue;
            case 17:
                readFormatOverrides(part.getFormatOverrides(), context);
                continue;
            default:
                // Unknown chart-space children are reported and then skipped with skipCurrent, so
                // the loop continues with the next sibling.
                ElementReader.reportUnknown(xml);
                xml.skipCurrent();
                continue;
            }
        }
    }

    /**
     * Appends one FormatOverride per fmtOvr child to the caller's list, in document order. Entries
     * already in the list are kept.
     */
    public static void readFormatOverrides(ArrayList<FormatOverride> list, ParseContext context) {
        XmlReader xml = context.xml;
        // No attribute of fmtOvrs is read, so the start tag is closed before the child loop.
        xml.finishStartElement();
        while (xml.nextChildElement("fmtOvrs", 0)) {
            if (ELEMENT_NAMES.indexOf(xml.getLocalName()) != 19) {
                ElementReader.reportUnknown(xml);
                xml.skipCurrent();
                continue;
            }
            XmlReader overrideXml = context.xml;
            FormatOverride formatOverride = new FormatOverride();
            // idx is an attribute of fmtOvr and must be read before that element's child loop; it
            // becomes 0 when absent.
            formatOverride.index = overrideXml.getInt("idx", 0);
            while (overrideXml.nextChildElement("fmtOvr", 0)) {
                int overrideIndex = ChartElementReader.ELEMENT_NAMES.indexOf(overrideXml.getLocalName());
                if (overrideIndex == 14) {
                    formatOverride.extensionList = ExtensionReader.readExtension(context);
                    continue;
                }
                if (overrideIndex != 18) {
                    ElementReader.reportUnknown(overrideXml);
                    overrideXml.skipCurrent();
                    continue;
                }
                // Each spPr replaces shapeProperties with a new object, so when several appear the
                // last one wins. An override without spPr keeps whatever FormatOverride sets at
                // construction.
                ChartElementReader.readShapeProperties(context, formatOverride.shapeProperties = new ShapeProperties());
            }
            list.add(formatOverride);
        }
    }

    /**
     * Fills the part's chart data from a chartData element. It handles an external data reference,
     * an extension list, and data entries built from numDim and strDim dimensions.
     */
    public static void readChartData(ChartPart part, ParseContext context) {
        XmlReader xml = context.xml;
        xml.finishStartElement();
        while (xml.nextChildElement("chartData", 0)) {
            int dataIndex = ELEMENT_NAMES.indexOf(xml.getLocalName());
            if (dataIndex == 3) {
                readExternalData(part, context);
                continue;
            }
            if (dataIndex == 14) {
                part.getChartData().extensionList = ExtensionReader.readExtension(context);
                continue;
            }
            if (dataIndex != 18) {
                ElementReader.reportUnknown(xml);
                xml.skipCurrent();
                continue;
            }
            XmlReader entryXml = context.xml;
            ChartDataEntry entry = new ChartDataEntry();
            // The entry id becomes -1 when the attribute is absent. All entries without an id
            // therefore share the key -1 in the entries map.
            entry.id = entryXml.getInt("id", -1);
            while (entryXml.nextChildElement("data", 0)) {
                int entryIndex = ELEMENT_NAMES.indexOf(entryXml.getLocalName());
                if (entryIndex == 14) {
                    entry.extensionList = ExtensionReader.readExtension(context);
                    continue;
                }
                // Indices 33 (numDim) and 34 (strDim) both become a DataDimension read by
                // readDimension and are appended in document order. Any other child is reported
                // and skipped.
                if (entryIndex != 33 && entryIndex != 34) {
                    ElementReader.reportUnknown(entryXml);
                    entryXml.skipCurrent();
                    continue;
                }
                DataDimension dimension = new DataDimension();
                dimension.data = ChartElementReader.readDimension(context);
                entry.dimensions.add(dimension);
            }
            // The entry is stored by id only after all its dimensions are read, so the map never
            // holds a partly read entry.
            part.getChartData().entries.put(entry.id, entry);
        }
    }
}
