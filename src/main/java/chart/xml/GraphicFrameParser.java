/*
 * Turns the graphic element of a graphic frame into a Frame, chosen by the first recognized child
 * of its graphicData element. Pictures, shapes, groups and canvases go to ShapeReader, and content
 * parts go to ContentPartReader. A chart reference opens the chart part together with its related
 * chart-space, color-style and chart-style parts. A relIds reference opens the diagram's colors,
 * data-model, layout and style parts. Chart and diagram results are new ShapeFrame nodes appended
 * to context.parentNode, which then becomes that frame. Every part opened here is closed before a
 * normal return, innermost first, so later reads resume on the enclosing part.
 */
package chart.xml;

import core.ExtensionList;
import app.util.NameTable;
import core.Numbers;
import core.PackagePart;
import core.Relationship;
import app.util.StringValidator;
import app.util.ColorValue;
import app.util.Messages;
import java.util.ArrayList;
import java.util.Objects;
import support.Util;

public final class GraphicFrameParser {
    /**
     * The switches below dispatch on positions in this table: 0 graphicData, 1 uri, 2
     * lockedCanvas, 3 wpc, 4 pic, 5 chart, 6 relIds, 7 wsp, 8 sp, 9 wgp, 10 grpSp, 11 contentPart,
     * 12 AlternateContent, 13 Choice, 14 Fallback; names outside it reach the default branches.
     */
    public static final NameTable graphicDataTags = new NameTable("graphicData", "uri", "lockedCanvas", "wpc", "pic", "chart", "relIds", "wsp", "sp", "wgp", "grpSp", "contentPart", "AlternateContent", "Choice", "Fallback");
    /**
     * Shared cursor state: the current XmlReader, the stack of suspended readers, the options and
     * the current parent node, used and changed by the nested readers called from parse.
     */
    public ParseContext reader;

    public GraphicFrameParser(ParseContext reader) {
        this.reader = reader;
    }

    /**
     * Returns null when graphic has no graphicData, when graphicData has no recognized child, when
     * a chart lacks a relationship id, or when AlternateContent yields no content part. Otherwise
     * it returns the result of the first recognized child.
     */
    public static Frame parse(ParseContext reader) {
        Frame drawing = null;

        GraphicFrameParser graphicFrameParser = new GraphicFrameParser(reader);

        // Walks the children of the current graphic element, looking for graphicData.
        while (graphicFrameParser.reader.xml.readChild("graphic", 0)) {
            int localTagId = graphicDataTags.indexOf(graphicFrameParser.reader.xml.getLocalName());
            switch (localTagId) {
                case 0:
                    break;
                default:
                    // Any child other than graphicData is skipped, and the loop goes on to the
                    // next child of graphic.
                    graphicFrameParser.reader.xml.skip();
                    continue;
            }

            // Report unexpected attributes of graphicData.
            while (graphicFrameParser.reader.xml.moveToNextAttribute()) {
                // The uri attribute is accepted but its value is not kept; any other attribute
                // only produces a warning, and parsing continues.
                localTagId = graphicDataTags.indexOf(graphicFrameParser.reader.xml.getLocalName());
                switch (localTagId) {
                    case 1:
                        break;
                    default:
                        String elementName = graphicFrameParser.reader.xml.getLocalName();
                        graphicFrameParser.reader.xml.warn(16777216, 2, Messages.format("Tag or attribute with name '{0}' is unexpected.", elementName));
                }
            }

            // Each handled case either returns directly or breaks out of the switch to the return
            // after it. Only unknown children continue this loop, so the first recognized child
            // decides the result.
            while (graphicFrameParser.reader.xml.readChild("graphicData", 0)) {
                localTagId = graphicDataTags.indexOf(graphicFrameParser.reader.xml.getLocalName());
                switch (localTagId) {
                    case 2:
                    case 3: {
                        // Locked canvases and drawing canvases are both read as shapes; the result
                        // is kept in drawing and returned after the switch.
                        String canvasName = graphicFrameParser.reader.xml.getLocalName();
                        if (!"lockedCanvas".equals(canvasName) && !"wpc".equals(canvasName)) {
                            return null;
                        }
                        drawing = ShapeReader.read(graphicFrameParser.reader);
                        break;
                    }
                    case 4:
                        // Pictures are returned straight from ShapeReader, without a ShapeFrame
                        // wrapper or any part being opened.
                        return ShapeReader.read(graphicFrameParser.reader);
                    case 5: {
                        // Chart reference: collect the relationship id, open the chart part, and
                        // wrap the result in a new ShapeFrame. The optional chart-space,
                        // color-style and chart-style parts are then loaded before the chart part
                        // is closed.
                        ParseContext context = graphicFrameParser.reader;
                        XmlReader chartElementReader = context.xml;
                        if (!"chart".equals(chartElementReader.getLocalName())) {
                            return null;
                        }
                        String chartRelId = null;
                        // Only the attribute at index 0 of ChartReader.TAGS is kept, and other
                        // attributes are ignored without a warning. If the kept attribute appears
                        // more than once, the last value wins.
                        while (chartElementReader.moveToNextAttribute()) {
                            if (ChartReader.TAGS.indexOf(chartElementReader.getLocalName()) != 0) {
                                continue;
                            }
                            chartRelId = chartElementReader.getValue();
                        }
                        // When hasText rejects the id, null is returned before any part is opened
                        // or any node is appended.
                        if (!StringValidator.hasText(chartRelId)) {
                            return null;
                        }
                        // The part behind chartPartReader stays the anchor for the color-style and
                        // chart-style lookups below, even while context.xml moves to those parts.
                        XmlReader chartPartReader = context.openPart(chartRelId);
                        drawing = new ShapeFrame(context.getDocument(), (byte) 0);
                        // Appending the frame and then making it context.parentNode means nodes
                        // created by the chart readers attach beneath this frame.
                        context.parentNode.appendChild(drawing);
                        context.parentNode = drawing;
                        // The flag records whether the chart part's content type equals entry 28
                        // of RelationshipTypes with strict off; it is passed to ChartData together
                        // with the id.
                        boolean matchesContentType = Messages.areEqual(chartPartReader.getContentType(), RelationshipTypes.get(28, false));
                        ChartData chartData = new ChartData(chartRelId, matchesContentType);
                        drawing.setData(chartData);
                        // readChart fills chartData from the chart part while this frame is the
                        // parent node.
                        ChartReader.readChart(context, chartData);

                        // Chart space part related to the chart part.
                        String chartSpaceType = context.getRelationshipTypes().get(11);
                        // The chart space is looked up from context.xml.part, the part current
                        // after readChart, using type 11 from the context's relationship table. If
                        // no such part is found, chartData.chartSpace is set to null.
                        PackagePart chartSpacePart = context.findRelatedPart(context.xml.part, chartSpaceType);
                        ChartSpace chartSpace;
                        if (chartSpacePart == null) {
                            chartSpace = null;
                        } else {
                            XmlReader chartSpaceReader = new XmlReader(chartSpacePart);
                            // The current reader is pushed on context.stack before the chart-space
                            // reader becomes current; the closePart after ChartSpaceReader is
                            // paired with this push.
                            context.stack.add(context.xml);
                            context.xml = chartSpaceReader;
                            chartSpace = new ChartSpace();
                            // The chart space takes the document-wide chart settings object
                            // together with its own part and content type.
                            chartSpace.settings = context.getDocument().settings.chartSettings;
                            PackagePart chartSpaceReaderPart = chartSpaceReader.part;
                            String chartSpaceContentType = chartSpaceReader.getContentType();
                            chartSpace.part = chartSpaceReaderPart;
                            chartSpace.contentType = chartSpaceContentType;
                            // Each internal relationship of the chart-space part is resolved
                            // through its target path and stored under its id. External
                            // relationships get no entry in relatedParts.
                            for (Relationship relationship : chartSpaceReader.part.relationships) {
                                if (!relationship.external) {
                                    PackagePart relatedPart = context.resolvePart(chartSpaceReader.part.getTargetPath(relationship));
                                    chartSpace.relatedParts.put(relationship.id, relatedPart);
                                }
                            }
                            // ChartSpaceReader reads from context.xml, which at this point is the
                            // chart-space reader.
                            new ChartSpaceReader(context).read(chartSpace);
                            context.closePart();
                        }
                        // Assigned in both branches, so a missing chart-space relationship shows
                        // as a null chartSpace.
                        chartData.chartSpace = chartSpace;

                        // The strict option selects which variant of relationship types 22 and 23
                        // is used to find the two style parts.
                        boolean strict = context.options.isStrict();
                        // When openRelatedPart yields null, this block is skipped and no closePart
                        // is issued. Otherwise the code reads the color-style part through
                        // context.xml.
                        if (context.openRelatedPart(chartPartReader.part, RelationshipTypes.get(22, strict)) != null) {
                            ColorStyle colorStyle;
                            // A root with another name stores null in chartData.colorStyle, but
                            // the part is still closed below.
                            if (!"colorStyle".equals(context.xml.getLocalName())) {
                                colorStyle = null;
                            } else {
                                colorStyle = new ColorStyle();
                                XmlReader styleAttributeReader = context.xml;
                                // Attribute index 0 is stored as method and index 1 as id; any
                                // other attribute is reported and skipped.
                                while (styleAttributeReader.moveToNextAttribute()) {
                                    int attributeId = ColorStyleReader.TAGS.indexOf(styleAttributeReader.getLocalName());
                                    if (attributeId != 0) {
                                        if (attributeId != 1) {
                                            ParseWarnings.reportUnexpected(styleAttributeReader);
                                            continue;
                                        }
                                        colorStyle.id = styleAttributeReader.getValue();
                                        continue;
                                    }
                                    colorStyle.method = styleAttributeReader.getValue();
                                }
                                // Returns from the attribute walk to the element itself before its
                                // children are read.
                                styleAttributeReader.moveToElement();
                                XmlReader styleElementReader = context.xml;
                                ArrayList<ColorValue> colors = new ArrayList<>();
                                ArrayList<ColorVariation> variations = new ArrayList<>();
                                // Child index 2 starts a variation and index 3 is the extension
                                // list. Every other child, known or not, is offered to
                                // ColorReader.read and kept only when that returns non-null.
                                while (styleElementReader.readChild("colorStyle", 0)) {
                                    int elementId = ColorStyleReader.TAGS.indexOf(styleElementReader.getLocalName());
                                    if (elementId != 2) {
                                        if (elementId != 3) {
                                            ColorValue color = ColorReader.read(styleElementReader, context.options);
                                            if (color != null) {
                                                colors.add(color);
                                            }
                                            continue;
                                        }
                                        colorStyle.extensions = ExtensionListReader.read(context);
                                        continue;
                                    }
                                    // Each variation element becomes one ColorVariation, whose
                                    // transforms are read by a ColorReader built on the same
                                    // reader and options.
                                    ColorVariation variation = new ColorVariation();
                                    ParseOptions options = context.options;
                                    variation.transforms = new ColorReader(styleElementReader, options).readTransforms();
                                    variations.add(variation);
                                }
                                // Arrays are built only when at least one item was read. For
                                // example, two colors and no variations give colors of length 2
                                // and leave variations with the value it had from construction.
                                if (colors.size() > 0) {
                                    colorStyle.colors = new ColorValue[colors.size()];
                                    for (int i = 0; i < colors.size(); i++) {
                                        colorStyle.colors[i] = colors.get(i);
                                    }
                                }
                                if (variations.size() > 0) {
                                    colorStyle.variations = new ColorVariation[variations.size()];
                                    for (int i = 0; i < variations.size(); i++) {
                                        colorStyle.variations[i] = variations.get(i);
                                    }
                                }
                            }
                            // Set even when the root did not match, so chartData.colorStyle
                            // becomes null in that case.
                            chartData.colorStyle = colorStyle;
                            context.closePart();
                        }

                        // The chart-style part follows the same pattern: a non-null open means
                        // context.xml now reads that part, and it is closed after
                        // chartData.chartStyle is set.
                        if (context.openRelatedPart(chartPartReader.part, RelationshipTypes.get(23, strict)) != null) {
                            ChartStyle chartStyle;
                            if (!"chartStyle".equals(context.xml.getLocalName())) {
                                chartStyle = null;
                            } else {
                                chartStyle = new ChartStyle();
                                XmlReader styleAttributeReader = context.xml;
                                // Only attribute index 0, the id, is kept; other attributes are
                                // reported.
                                while (styleAttributeReader.moveToNextAttribute()) {
                                    if (ChartStyleReader.TAGS.indexOf(styleAttributeReader.getLocalName()) != 0) {
                                        ParseWarnings.reportUnexpected(styleAttributeReader);
                                        continue;
                                    }
                                    chartStyle.id = styleAttributeReader.getValue();
                                }
                                styleAttributeReader.moveToElement();
                                XmlReader styleElementReader = context.xml;
                                // Child index 1 is a marker layout and index 2 the extension list.
                                // Other names become style entries when ENTRY_NAMES contains them;
                                // otherwise they are reported and skipped.
                                while (styleElementReader.readChild("chartStyle", 0)) {
                                    int elementId = ChartStyleReader.TAGS.indexOf(styleElementReader.getLocalName());
                                    if (elementId != 1) {
                                        if (elementId != 2) {
                                            if (ChartStyleReader.ENTRY_NAMES.contains(styleElementReader.getLocalName())) {
                                                // The entry's slot in chartStyle.entries comes from
                                                // its name's position in ENTRY_NAMES, so a repeated
                                                // entry name targets the same slot.
                                                int entryIndex = ChartStyleReader.ENTRY_NAMES.getIndex(styleElementReader.getLocalName());
                                                XmlReader entryReader = context.xml;
                                                StyleEntry entry = new StyleEntry();
                                                // The name is captured before the attribute walk so
                                                // that readChildOf can bound the child loop to this
                                                // entry.
                                                String entryName = entryReader.getLocalName();
                                                while (entryReader.moveToNextAttribute()) {
                                                    if (ChartStyleReader.TAGS.indexOf(entryReader.getLocalName()) != 3) {
                                                        ParseWarnings.reportUnexpected(entryReader);
                                                        continue;
                                                    }
                                                    // Attribute index 3 holds modifiers separated by
                                                    // single spaces; any other attribute is reported.
                                                    entry.modifiers = Messages.split(entryReader.getValue(), ' ');
                                                }
                                                entryReader.moveToElement();
                                                // Entry children: 2 extensions, 4 line reference, 5
                                                // line width scale, 6 fill reference, 7 effect
                                                // reference, 8 font reference, 9 shape properties,
                                                // 10 run properties, 11 body properties; others are
                                                // reported and skipped.
                                                while (entryReader.readChildOf(entryName)) {
                                                    switch (ChartStyleReader.TAGS.indexOf(entryReader.getLocalName())) {
                                                        case 2:
                                                            entry.extensions = ExtensionListReader.read(context);
                                                            continue;
                                                        case 4:
                                                            entry.lineReference = ChartStyleReader.readStyleReference(context);
                                                            continue;
                                                        case 5: {
                                                            // Text that parseDouble turns into NaN leaves
                                                            // lineWidthScale at its previous value instead of
                                                            // storing NaN.
                                                            double lineWidthScale = Numbers.parseDouble(entryReader.readText());
                                                            if (!Double.isNaN(lineWidthScale)) {
                                                                entry.lineWidthScale = lineWidthScale;
                                                            }
                                                            continue;
                                                        }
                                                        case 6:
                                                            entry.fillReference = ChartStyleReader.readStyleReference(context);
                                                            continue;
                                                        case 7:
                                                            entry.effectReference = ChartStyleReader.readStyleReference(context);
                                                            continue;
                                                        case 8: {
                                                            // The line, fill and effect references come from
                                                            // readStyleReference, but the font reference is
                                                            // assembled here from idx, its modifiers and a
                                                            // separate color read.
                                                            FontReference fontReference = new FontReference();
                                                            String indexValue = context.xml.getAttribute("idx", "");
                                                            fontReference.index = EnumParsers.FONT_INDEX.parse(indexValue, 0);
                                                            fontReference.modifiers = ChartStyleReader.readModifiers(context.xml);
                                                            ChartStyleReader.readFontReferenceColor(context, fontReference);
                                                            entry.fontReference = fontReference;
                                                            continue;
                                                        }
                                                        case 9:
                                                            // Java evaluates the assignment before the call, so
                                                            // the fresh properties object is attached to the
                                                            // entry before it is filled; the same holds for run
                                                            // and body properties.
                                                            ChartElements.readShapeProperties(context, entry.shapeProperties = new ShapeProperties());
                                                            continue;
                                                        case 10:
                                                            TextReader.readRunProperties(entry.runProperties = new TextProperties(), context);
                                                            continue;
                                                        case 11:
                                                            TextReader.readBodyProperties(context, entry.bodyProperties = new BodyProperties(), context.options);
                                                            continue;
                                                        default:
                                                            ParseWarnings.reportUnexpected(entryReader);
                                                            entryReader.skip();
                                                            continue;
                                                    }
                                                }
                                                // The finished entry is stored only after all its
                                                // children have been read.
                                                chartStyle.entries.set(entryIndex, entry, false);
                                                continue;
                                            }
                                            ParseWarnings.reportUnexpected(styleElementReader);
                                            styleElementReader.skip();
                                            continue;
                                        }
                                        chartStyle.extensions = ExtensionListReader.read(context);
                                        continue;
                                    }
                                    // A missing symbol gives an empty string and a missing size
                                    // gives 0; a later marker layout replaces an earlier one.
                                    MarkerLayout markerLayout = new MarkerLayout();
                                    markerLayout.symbol = styleElementReader.getAttribute("symbol", "");
                                    markerLayout.size = styleElementReader.getIntAttribute("size", 0);
                                    chartStyle.markerLayout = markerLayout;
                                }
                            }
                            chartData.chartStyle = chartStyle;
                            context.closePart();
                        }
                        context.markUnsupported(18);
                        // This closePart pairs with the openPart of the chart relationship id and
                        // runs after all the nested chart parts have been closed.
                        context.closePart();
                        return drawing;
                    }
                    case 6: {
                        // Diagram reference: each relIds attribute names one part, which is
                        // opened, parsed into diagramData and closed before the next attribute is
                        // read.
                        ParseContext context = graphicFrameParser.reader;
                        XmlReader relIdsReader = context.xml;
                        if (!"relIds".equals(relIdsReader.getLocalName())) {
                            return null;
                        }
                        DiagramReader diagramReader = new DiagramReader(context);
                        // As with charts, the new frame becomes context.parentNode before any
                        // diagram part is read.
                        drawing = new ShapeFrame(context.getDocument(), (byte) 0);
                        context.parentNode.appendChild(drawing);
                        context.parentNode = drawing;
                        DiagramData diagramData = new DiagramData();
                        drawing.setData(diagramData);
                        // Attributes are handled in document order, so the parts are opened in
                        // whatever order their attributes appear.
                        while (relIdsReader.moveToNextAttribute()) {
                            int attributeId = DiagramReader.TAGS.indexOf(relIdsReader.getLocalName());
                            if (attributeId == 0) {
                                // Colors definition part.
                                String relId = relIdsReader.getValue();
                                // The result of openPart is not used; the new part is read through
                                // colorsReader.reader, which is built from the context after this
                                // call.
                                diagramReader.context.openPart(relId);
                                ParseContext colorsContext = diagramReader.context;
                                ParseOptions options = colorsContext.options;
                                ColorsDefinitionReader colorsReader = new ColorsDefinitionReader(colorsContext, options);
                                ColorsDefinition colorsDefinition;
                                // A root other than colorsDef leaves colorsDefinition null; the
                                // part is still closed, and the null is stored.
                                if (!"colorsDef".equals(colorsReader.reader.getLocalName())) {
                                    colorsDefinition = null;
                                } else {
                                    colorsDefinition = new ColorsDefinition();
                                    colorsDefinition.uniqueId = colorsReader.reader.getAttribute("uniqueId", "");
                                    colorsDefinition.minVersion = colorsReader.reader.getAttribute("minVer", "");
                                    ArrayList<ColorStyleLabel> labels = new ArrayList<>();
                                    ArrayList<LocalizedText> titles = new ArrayList<>();
                                    ArrayList<LocalizedText> descriptions = new ArrayList<>();
                                    // Children: 0 title and 1 description are appended to their
                                    // lists, 2 gives the categories, 3 a style label and 4 the
                                    // extension list; anything else is reported and skipped.
                                    while (colorsReader.reader.readChild("colorsDef", 0)) {
                                        int elementId = ColorsDefinitionReader.TAGS.indexOf(colorsReader.reader.getLocalName());
                                        if (elementId == 0) {
                                            LocalizedTextReader.readInto(colorsReader.reader, titles);
                                        } else if (elementId == 1) {
                                            LocalizedTextReader.readInto(colorsReader.reader, descriptions);
                                        } else if (elementId == 2) {
                                            colorsDefinition.categories = DiagramInfoReader.readCategories(colorsReader.reader);
                                        } else if (elementId == 3) {
                                            ColorStyleLabel label = new ColorStyleLabel();
                                            label.name = colorsReader.reader.getAttribute("name", "");
                                            // Label children 5 to 10 each replace one color list
                                            // from readColorList, namely fill, line, effect, text
                                            // line, text fill and text effect; 4 is the label's
                                            // extension list.
                                            while (colorsReader.reader.readChild("styleLbl", 0)) {
                                                switch (ColorsDefinitionReader.TAGS.indexOf(colorsReader.reader.getLocalName())) {
                                                    case 4:
                                                        label.extensions = ExtensionListReader.read(colorsReader.context);
                                                        continue;
                                                    case 5:
                                                        label.fillColors = colorsReader.readColorList();
                                                        continue;
                                                    case 6:
                                                        label.lineColors = colorsReader.readColorList();
                                                        continue;
                                                    case 7:
                                                        label.effectColors = colorsReader.readColorList();
                                                        continue;
                                                    case 8:
                                                        label.textLineColors = colorsReader.readColorList();
                                                        continue;
                                                    case 9:
                                                        label.textFillColors = colorsReader.readColorList();
                                                        continue;
                                                    case 10:
                                                        label.textEffectColors = colorsReader.readColorList();
                                                        continue;
                                                    default: {
                                                        XmlReader elementReader = colorsReader.reader;
                                                        ParseWarnings.reportUnexpected(elementReader);
                                                        elementReader.skip();
                                                        continue;
                                                    }
                                                }
                                            }
                                            labels.add(label);
                                        } else if (elementId == 4) {
                                            colorsDefinition.extensions = ExtensionListReader.read(colorsReader.context);
                                        } else {
                                            XmlReader elementReader = colorsReader.reader;
                                            ParseWarnings.reportUnexpected(elementReader);
                                            elementReader.skip();
                                        }
                                    }
                                    // Unlike the chart color style, these arrays are always set
                                    // and are empty when nothing was read. For example, one
                                    // styleLbl and no titles give labels of length 1 and titles of
                                    // length 0.
                                    colorsDefinition.labels = labels.toArray(new ColorStyleLabel[0]);
                                    colorsDefinition.titles = titles.toArray(new LocalizedText[0]);
                                    colorsDefinition.descriptions = descriptions.toArray(new LocalizedText[0]);
                                }
                                diagramReader.context.closePart();
                                diagramData.colorsDefinition = colorsDefinition;
                            } else if (attributeId == 1) {
                                // Data model part and its optional drawing part.
                                String relId = relIdsReader.getValue();
                                diagramReader.context.openPart(relId);
                                // The data model is read and its part closed before the drawing is
                                // considered, so the drawing relationship is looked up against
                                // whatever part is current after this closePart.
                                DataModel dataModel = DataModelReader.read(diagramReader.context);
                                diagramReader.context.closePart();
                                // Throws NullPointerException if DataModelReader returned null,
                                // which ends the whole parse with that exception.
                                Objects.requireNonNull(dataModel);
                                DataModelExtension extension;
                                String drawingRelId;
                                // The drawing relationship id comes only from the data-model
                                // extension stored under the diagram drawing namespace key.
                                // Without extensions, or without that entry, it stays null.
                                if (dataModel.hasExtensions() && (extension = (DataModelExtension) dataModel.extensions
                                        .get("http://schemas.microsoft.com/office/drawing/2008/diagram")) != null) {
                                    drawingRelId = extension.drawingRelId;
                                } else {
                                    drawingRelId = null;
                                }
                                Shape diagramDrawing;
                                // The drawing part is loaded only when the id has text, its
                                // relationship target has text and the relationship is not
                                // external. Otherwise the data model gets a null drawing.
                                if (!StringValidator.hasText(drawingRelId) || !StringValidator.hasText(diagramReader.context.getRelationshipTarget(drawingRelId))
                                        || Util.get(diagramReader.context.xml.part.relationships.byId, drawingRelId).external) {
                                    diagramDrawing = null;
                                } else {
                                    try {
                                        diagramReader.context.openPart(drawingRelId);
                                        ParseContext drawingContext = diagramReader.context;
                                        XmlReader drawingReader = drawingContext.xml;
                                        // For a drawing root, each child at index 0 of
                                        // DrawingPartReader.TAGS is read by ShapeReader, and the
                                        // last one wins; other children are reported as ignored.
                                        if ("drawing".equals(drawingReader.getLocalName())) {
                                            diagramDrawing = null;
                                            while (drawingReader.readChild("drawing", 0)) {
                                                if (DrawingPartReader.TAGS.indexOf(drawingReader.getLocalName()) != 0) {
                                                    ParseWarnings.reportIgnored(drawingReader);
                                                    continue;
                                                }
                                                diagramDrawing = ShapeReader.read(drawingContext);
                                            }
                                        } else {
                                            diagramDrawing = null;
                                        }
                                    } catch (IllegalStateException e) {
                                        String message = Messages.format("Can not parse content some of diagram drawing object from specified path. {0}: {1}",
                                                "Detail message", e.getMessage());
                                        diagramReader.context.warn(65536, 2, message);
                                        diagramDrawing = null;
                                    }
                                    // Reached after both the normal path and the caught exception,
                                    // so the drawing part is closed either way.
                                    diagramReader.context.closePart();
                                    if (diagramDrawing != null) {
                                        // finishLoading runs only for a non-null drawing, after
                                        // its part is closed.
                                        diagramDrawing.finishLoading();
                                    }
                                }
                                // The drawing is stored on the data model even when it is null,
                                // and the data model then goes onto diagramData.
                                dataModel.drawing = diagramDrawing;
                                diagramData.dataModel = dataModel;
                            } else if (attributeId == 2) {
                                // Layout definition part.
                                String relId = relIdsReader.getValue();
                                diagramReader.context.openPart(relId);
                                ParseContext layoutContext = diagramReader.context;
                                XmlReader layoutReader = layoutContext.xml;
                                LayoutDefinition layoutDefinition;
                                // A root other than layoutDef stores a null layout definition;
                                // uniqueId, minVer and defStyle otherwise default to empty
                                // strings.
                                if (!"layoutDef".equals(layoutReader.getLocalName())) {
                                    layoutDefinition = null;
                                } else {
                                    DiagramParser layoutDefinitionReader = new DiagramParser(layoutContext);
                                    layoutDefinition = new LayoutDefinition(relId);
                                    layoutDefinition.uniqueId = layoutReader.getAttribute("uniqueId", "");
                                    layoutDefinition.minVersion = layoutReader.getAttribute("minVer", "");
                                    layoutDefinition.defaultStyle = layoutReader.getAttribute("defStyle", "");
                                    ArrayList<LocalizedText> titles = new ArrayList<>();
                                    ArrayList<LocalizedText> descriptions = new ArrayList<>();
                                    while (layoutReader.readChild("layoutDef", 0)) {
                                        // Children: 0 title and 1 description each append one
                                        // entry, 2 gives the categories, 3 to 5 the sample, style
                                        // and color data-model references, 6 the root layout node
                                        // and 7 the extension list; others are reported and
                                        // skipped.
                                        switch (DiagramParser.elementNames.indexOf(layoutReader.getLocalName())) {
                                            case 0:
                                                titles.add(DiagramInfoReader.readText(layoutReader));
                                                continue;
                                            case 1:
                                                descriptions.add(DiagramInfoReader.readText(layoutReader));
                                                continue;
                                            case 2:
                                                layoutDefinition.categories = DiagramInfoReader.readCategories(layoutReader);
                                                continue;
                                            case 3:
                                                layoutDefinition.sampleData = layoutDefinitionReader.readDataModelRef();
                                                continue;
                                            case 4:
                                                layoutDefinition.styleData = layoutDefinitionReader.readDataModelRef();
                                                continue;
                                            case 5:
                                                layoutDefinition.colorData = layoutDefinitionReader.readDataModelRef();
                                                continue;
                                            case 6:
                                                layoutDefinition.rootNode = layoutDefinitionReader.readLayoutNode();
                                                continue;
                                            case 7:
                                                layoutDefinition.extensions = ExtensionListReader.read(layoutContext);
                                                continue;
                                            default:
                                                ParseWarnings.reportUnexpected(layoutReader);
                                                layoutReader.skip();
                                                continue;
                                        }
                                    }
                                    // Arrays are always set, even when empty, since each is
                                    // converted from its list.
                                    layoutDefinition.titles = titles.toArray(new LocalizedText[0]);
                                    layoutDefinition.descriptions = descriptions.toArray(new LocalizedText[0]);
                                }
                                diagramReader.context.closePart();
                                diagramData.layoutDefinition = layoutDefinition;
                            } else if (attributeId == 3) {
                                // Style definition part.
                                String relId = relIdsReader.getValue();
                                diagramReader.context.openPart(relId);
                                ParseContext styleContext = diagramReader.context;
                                ParseOptions options = styleContext.options;
                                StyleDefinitionReader styleReader = new StyleDefinitionReader(styleContext, options);
                                StyleDefinition styleDefinition;
                                // Same pattern as colors: a root other than styleDef stores null;
                                // otherwise uniqueId and minVer default to empty and every list
                                // becomes an array, empty when unused.
                                if (!"styleDef".equals(styleReader.reader.getLocalName())) {
                                    styleDefinition = null;
                                } else {
                                    styleDefinition = new StyleDefinition();
                                    styleDefinition.uniqueId = styleReader.reader.getAttribute("uniqueId", "");
                                    styleDefinition.minVersion = styleReader.reader.getAttribute("minVer", "");
                                    ArrayList<StyleLabel> labels = new ArrayList<>();
                                    ArrayList<LocalizedText> titles = new ArrayList<>();
                                    ArrayList<LocalizedText> descriptions = new ArrayList<>();
                                    while (styleReader.reader.readChild("styleDef", 0)) {
                                        int elementId = StyleDefinitionReader.TAGS.indexOf(styleReader.reader.getLocalName());
                                        if (elementId == 0) {
                                            LocalizedTextReader.readInto(styleReader.reader, titles);
                                        } else if (elementId == 1) {
                                            LocalizedTextReader.readInto(styleReader.reader, descriptions);
                                        } else if (elementId == 2) {
                                            styleDefinition.categories = DiagramInfoReader.readCategories(styleReader.reader);
                                        } else if (elementId == 3) {
                                            StyleLabel label = new StyleLabel();
                                            label.name = styleReader.reader.getAttribute("name", "");
                                            while (styleReader.reader.readChild("styleLbl", 0)) {
                                                // Inside a style label: 4 scene, 5 extensions, 6
                                                // style reference, 7 text properties, 8 shape 3D. A
                                                // break leaves only the switch, so the child loop
                                                // goes on.
                                                switch (StyleDefinitionReader.TAGS.indexOf(styleReader.reader.getLocalName())) {
                                                    case 4:
                                                        label.scene = Scene3dReader.readScene3dOf(styleReader.context, styleReader.options);
                                                        break;
                                                    case 5:
                                                        label.extensions = ExtensionListReader.read(styleReader.context);
                                                        break;
                                                    case 6:
                                                        label.style = StyleRefReader.read(styleReader.reader, styleReader.options);
                                                        break;
                                                    case 7: {
                                                        // Text properties read their own children: 8 a shape
                                                        // 3D and 9 a flat-text element whose z length
                                                        // attribute is read with the style options; other
                                                        // children are reported and skipped.
                                                        TextProperties3d textProperties = new TextProperties3d(11);
                                                        while (styleReader.reader.readChild("txPr", 0)) {
                                                            int textElementId = StyleDefinitionReader.TAGS.indexOf(styleReader.reader.getLocalName());
                                                            if (textElementId == 8) {
                                                                textProperties.shape3d = Scene3dReader.readShape3dOf(styleReader.context, styleReader.options);
                                                            } else if (textElementId == 9) {
                                                                FlatText flatText = new FlatText();
                                                                flatText.z = styleReader.reader.getLengthAttribute("z", styleReader.options);
                                                                textProperties.flatText = flatText;
                                                            } else {
                                                                XmlReader elementReader = styleReader.reader;
                                                                ParseWarnings.reportUnexpected(elementReader);
                                                                elementReader.skip();
                                                            }
                                                        }
                                                        label.textProperties = textProperties;
                                                        break;
                                                    }
                                                    case 8:
                                                        label.shape3d = Scene3dReader.readShape3dOf(styleReader.context, styleReader.options);
                                                        break;
                                                    default: {
                                                        XmlReader elementReader = styleReader.reader;
                                                        ParseWarnings.reportUnexpected(elementReader);
                                                        elementReader.skip();
                                                        break;
                                                    }
                                                }
                                            }
                                            labels.add(label);
                                        } else if (elementId == 4) {
                                            // At definition level, index 4 is the scene and 5 the
                                            // extension list, alongside titles, descriptions,
                                            // categories and labels.
                                            styleDefinition.scene = Scene3dReader.readScene3dOf(styleReader.context, styleReader.options);
                                        } else if (elementId == 5) {
                                            styleDefinition.extensions = ExtensionListReader.read(styleReader.context);
                                        } else {
                                            XmlReader elementReader = styleReader.reader;
                                            ParseWarnings.reportUnexpected(elementReader);
                                            elementReader.skip();
                                        }
                                    }
                                    styleDefinition.labels = labels.toArray(new StyleLabel[0]);
                                    styleDefinition.titles = titles.toArray(new LocalizedText[0]);
                                    styleDefinition.descriptions = descriptions.toArray(new LocalizedText[0]);
                                }
                                diagramReader.context.closePart();
                                diagramData.styleDefinition = styleDefinition;
                            } else {
                                // Unknown relIds attributes are reported but open no part.
                                ParseWarnings.reportUnexpected(relIdsReader);
                            }
                        }
                        // After all attributes are read, the data model's drawing, if there is
                        // one, gets a back reference to this frame.
                        Shape dataModelDrawing = diagramData.dataModel.drawing;
                        if (dataModelDrawing != null) {
                            dataModelDrawing.frame = drawing;
                        }
                        context.markUnsupported(18);
                        // The break hands drawing to the return after the switch.
                        break;
                    }
                    // wsp and sp shapes, like the wgp and grpSp groups below, are read and
                    // returned by ShapeReader.
                    case 7:
                    case 8:
                        return ShapeReader.read(graphicFrameParser.reader);
                    case 9:
                    case 10:
                        return ShapeReader.read(graphicFrameParser.reader);
                    case 11:
                        // A content part child is returned from ContentPartReader without a
                        // ShapeFrame wrapper.
                        return ContentPartReader.read(graphicFrameParser.reader);
                    case 12: {
                        // Only Choice branches can give a result; Fallback and unknown branches
                        // are skipped.
                        Frame acDrawing = null;
                        while (graphicFrameParser.reader.xml.readChild("AlternateContent", 0)) {
                            localTagId = graphicDataTags.indexOf(graphicFrameParser.reader.xml.getLocalName());
                            if (localTagId != 13) {
                                // Fallback and anything else is skipped.
                                if (localTagId != 14) {
                                    graphicFrameParser.reader.xml.getLocalName();
                                }
                                graphicFrameParser.reader.xml.skip();
                                continue;
                            }
                            // A Choice without a content part resets the result.
                            acDrawing = null;
                            String choiceName = graphicFrameParser.reader.xml.getLocalName();
                            // Within a Choice, the first contentPart child is read and the loop
                            // stops; other children before it are skipped. With several Choices
                            // the last one decides: Choice(contentPart) followed by Choice(sp)
                            // returns null.
                            while (graphicFrameParser.reader.xml.readChildOf(choiceName)) {
                                if (graphicDataTags.indexOf(graphicFrameParser.reader.xml.getLocalName()) == 11) {
                                    acDrawing = ContentPartReader.read(graphicFrameParser.reader);
                                    break;
                                }
                                graphicFrameParser.reader.xml.getLocalName();
                                graphicFrameParser.reader.xml.skip();
                            }
                        }
                        // Returned directly, even when null, so AlternateContent never lets a
                        // later graphicData child decide the result.
                        return acDrawing;
                    }
                    default:
                        // Unknown graphicData children are skipped so that the next child can
                        // decide the result.
                        graphicFrameParser.reader.xml.skip();
                        continue;
                }
                // Reached only through a break, that is, from the canvas and diagram cases.
                return drawing;
            }
            // Reached when graphicData had no recognized child. Leaving the outer loop here means
            // later graphicData siblings are never examined.
            break;
        }
        // Also reached when graphic contains no graphicData child at all.
        return null;
    }

}
