/*
 * Builds small packages in memory, each a map of part names to XML bytes, and runs
 * GraphicFrameParser.parse on the graphic data of the document part. The parser follows
 * relationships from that part to chart, chart style, colour style, extended chart and diagram
 * parts, resolving each target against the folder of the part that names it, and fills a Frame or
 * Shape with what it reads. The tests also check that parsing leaves the context usable
 * afterwards: the original XML reader back in place, the new frame as parent node and an empty
 * stack, even when a drawing part fails to parse.
 */
package chart.xml;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import org.junit.Test;

public class GraphicFrameParserTest
{
	/**
	 * Namespace declarations for the a and r prefixes, appended to the root element of each part
	 * that uses them.
	 */
	static final String NS = " xmlns:a=\"http://schemas.openxmlformats.org/drawingml/2006/main\""
			+ " xmlns:r=\"http://schemas.openxmlformats.org/officeDocument/2006/relationships\"";
	/**
	 * Prefix of the relationship type strings written into the rels parts.
	 */
	static final String REL = "http://schemas.openxmlformats.org/officeDocument/2006/relationships/";

	static byte[] bytes(String xml)
	{
		return xml.getBytes(StandardCharsets.UTF_8);
	}

	/**
	 * Writes a relationships part from flat triples of id, type and target, so the argument count
	 * must be a multiple of three.
	 */
	static String rels(String... idTypeTarget)
	{
		StringBuilder xml = new StringBuilder("<Relationships>");
		for (int i = 0; i < idTypeTarget.length; i += 3)
			xml.append("<Relationship Id=\"").append(idTypeTarget[i]).append("\" Type=\"").append(idTypeTarget[i + 1])
					.append("\" Target=\"").append(idTypeTarget[i + 2]).append("\"/>");
		return xml.append("</Relationships>").toString();
	}

	// A package whose document part is the graphic given; the parser reads from its root.
	static ParseContext context(String graphic, String... partsAndXml)
	{
		// This first reader is replaced below by one over the document part.
		ParseContext context = new ParseContext(new XmlReader(new ByteArrayInputStream(bytes("<x/>"))));
		// The graphic text is wrapped in a:graphic and a:graphicData, so the parser starts inside
		// the graphic data.
		context.parts.put("word/document.xml", bytes("<a:graphic" + NS + "><a:graphicData uri=\"u\">" + graphic + "</a:graphicData></a:graphic>"));
		// The remaining arguments are pairs of part name and XML.
		for (int i = 0; i < partsAndXml.length; i += 2)
			context.parts.put(partsAndXml[i], bytes(partsAndXml[i + 1]));
		context.xml = new XmlReader(context.resolvePart("word/document.xml"));
		return context;
	}

	@Test
	public void readsChartWithItsStylesAndChartSpace()
	{
		String cs = " xmlns:cs=\"http://schemas.microsoft.com/office/drawing/2012/chartStyle\"" + NS;
		// Targets resolve against the folder of the naming part: charts/chart1.xml named from
		// word/_rels gives word/charts/chart1.xml, and ../charts/chartEx1.xml named from the
		// chart's rels gives word/charts/chartEx1.xml.
		ParseContext context = context("<c:chart xmlns:c=\"c\" r:id=\"rId5\"/>",
				"word/_rels/document.xml.rels", rels("rId5", REL + "chart", "charts/chart1.xml"),
				"word/charts/chart1.xml", "<c:chartSpace xmlns:c=\"c\"><c:date1904 val=\"1\"/></c:chartSpace>",
				"word/charts/_rels/chart1.xml.rels", rels("rId1", RelationshipTypes.get(22, false), "colors1.xml",
						"rId2", RelationshipTypes.get(23, false), "style1.xml", "rId3", RelationshipTypes.get(11, false), "../charts/chartEx1.xml"),
				"word/charts/colors1.xml", "<cs:colorStyle" + cs + " meth=\"cycle\" id=\"10\"><a:schemeClr val=\"accent1\"/>"
						+ "<a:srgbClr val=\"FF0000\"/><cs:variation><a:lumMod val=\"60000\"/></cs:variation></cs:colorStyle>",
				"word/charts/style1.xml", "<cs:chartStyle" + cs + " id=\"201\"><cs:axisTitle mods=\"a b\"><cs:lnRef idx=\"1\"/>"
						+ "<cs:lineWidthScale>2.5</cs:lineWidthScale><cs:fontRef idx=\"minor\"><a:srgbClr val=\"0000FF\"/></cs:fontRef>"
						+ "</cs:axisTitle><cs:dataPointMarkerLayout symbol=\"circle\" size=\"5\"/></cs:chartStyle>",
				"word/charts/chartEx1.xml", "<cx:chartSpace xmlns:cx=\"cx\"><cx:roundedCorners val=\"1\"/></cx:chartSpace>",
				"word/charts/_rels/chartEx1.xml.rels", rels("rId1", REL + "package", "../embeddings/book.xlsx"));
		// The chart part is given a content type as well as a relationship.
		context.contentTypes.put("word/charts/chart1.xml", RelationshipTypes.get(28, false));
		// accent1 resolves through this theme entry, which is why the first colour's red is 0x44.
		context.theme.put("accent1", 0xFF4472C4);
		// These are kept to check that the reader is put back and that the new frame is added
		// under this root.
		XmlReader document = context.xml;
		Frame root = context.parentNode;

		Frame frame = GraphicFrameParser.parse(context);
		assertSame(frame, root.children.get(0));
		assertSame(frame, context.parentNode);
		assertSame(document, context.xml);
		assertTrue(context.stack.isEmpty());
		ChartData data = (ChartData) frame.data;
		assertEquals("rId5", data.relationshipId);
		assertTrue(data.isChartPart);
		assertTrue(data.chart.date1904);
		assertTrue(data.chartSpace.roundedCorners);
		// book.xlsx is reached from word/charts through ../embeddings.
		assertEquals("word/embeddings/book.xlsx", data.chartSpace.part.getTargetPath(data.chartSpace.part.relationships.get(0)));
		assertEquals("word/charts/chartEx1.xml", data.chartSpace.part.name);

		ColorStyle colors = data.colorStyle;
		assertEquals("cycle", colors.method);
		assertEquals("10", colors.id);
		assertEquals(0x44, colors.colors[0].r);
		assertEquals(255, colors.colors[1].r);
		assertEquals(60000, (int) colors.variations[0].transforms.get("lumMod"));

		ChartStyle style = data.chartStyle;
		assertEquals("201", style.id);
		// Style entries sit at the index of their element name in ENTRY_NAMES.
		StyleEntry title = (StyleEntry) style.entries.get(ChartStyleReader.ENTRY_NAMES.indexOf("axisTitle"));
		assertArrayEquals(new String[] {"a", "b"}, title.modifiers);
		assertEquals(1, title.lineReference.index);
		assertEquals(2.5, title.lineWidthScale, 0);
		// idx "minor" is read as index 1, and the colour nested in the reference is kept.
		assertEquals(1, title.fontReference.index);
		assertEquals(255, title.fontReference.color.b);
		assertEquals("circle", style.markerLayout.symbol);
		assertEquals(5, style.markerLayout.size);

		// A chart element without an id gives nothing and appends nothing.
		ParseContext blank = context("<c:chart xmlns:c=\"c\"/>");
		assertNull(GraphicFrameParser.parse(blank));
		assertTrue(blank.parentNode.children.isEmpty());
	}

	/**
	 * Builds a diagram package: relIds names the data, layout, quick style and colours parts, and
	 * the data model's extension names rId10, the drawing part passed in as the argument.
	 */
	static ParseContext diagram(String drawing)
	{
		String d = " xmlns:dgm=\"http://schemas.openxmlformats.org/drawingml/2006/diagram\"" + NS;
		ParseContext context = context("<dgm:relIds" + d + " r:dm=\"rId6\" r:lo=\"rId7\" r:qs=\"rId8\" r:cs=\"rId9\"/>",
				"word/_rels/document.xml.rels", rels("rId6", REL + "diagramData", "diagrams/data1.xml", "rId7", REL + "diagramLayout",
						"diagrams/layout1.xml", "rId8", REL + "diagramQuickStyle", "diagrams/quickStyle1.xml", "rId9", REL + "diagramColors",
						"diagrams/colors1.xml", "rId10", "http://schemas.microsoft.com/office/2007/relationships/diagramDrawing", "diagrams/drawing1.xml"),
				"word/diagrams/data1.xml", "<dgm:dataModel" + d + "><dgm:ptLst/><dgm:extLst><a:ext uri=\"http://schemas.microsoft.com/office/drawing/2008/diagram\">"
						+ "<dsp:dataModelExt xmlns:dsp=\"dsp\" relId=\"rId10\"/></a:ext></dgm:extLst></dgm:dataModel>",
				"word/diagrams/drawing1.xml", drawing,
				"word/diagrams/layout1.xml", "<dgm:layoutDef" + d + " uniqueId=\"list\"><dgm:title lang=\"en\" val=\"List\"/>"
						+ "<dgm:layoutNode name=\"root\"/></dgm:layoutDef>",
				"word/diagrams/quickStyle1.xml", "<dgm:styleDef" + d + " uniqueId=\"simple\"><dgm:styleLbl name=\"node0\"><dgm:style>"
						+ "<a:lnRef idx=\"2\"/></dgm:style><dgm:txPr><dgm:flatTx z=\"12700\"/></dgm:txPr></dgm:styleLbl></dgm:styleDef>",
				"word/diagrams/colors1.xml", "<dgm:colorsDef" + d + " uniqueId=\"accent\"><dgm:styleLbl name=\"node0\">"
						+ "<dgm:fillClrLst><a:srgbClr val=\"00FF00\"/></dgm:fillClrLst></dgm:styleLbl></dgm:colorsDef>");
		return context;
	}

	@Test
	public void readsDiagramParts()
	{
		// One named shape and one empty sp element.
		ParseContext context = diagram("<dsp:drawing xmlns:dsp=\"dsp\"><dsp:spTree><dsp:sp><dsp:nvSpPr><dsp:cNvPr name=\"Box\"/></dsp:nvSpPr></dsp:sp>"
				+ "<dsp:sp/></dsp:spTree></dsp:drawing>");
		Frame frame = GraphicFrameParser.parse(context);
		DiagramData data = (DiagramData) frame.data;
		assertSame(frame, context.parentNode);
		assertTrue(context.stack.isEmpty());
		assertEquals("accent", data.colorsDefinition.uniqueId);
		assertEquals("node0", data.colorsDefinition.labels[0].name);
		assertEquals(255, data.colorsDefinition.labels[0].fillColors.get(0).g);
		assertEquals("List", data.layoutDefinition.titles[0].value);
		assertEquals("rId7", data.layoutDefinition.relationshipId);
		assertNotNull(data.layoutDefinition.rootNode);
		assertEquals(2, data.styleDefinition.labels[0].style.lineRef);
		assertEquals(12700, data.styleDefinition.labels[0].textProperties.flatText.z, 0);
		// The drawing the data model's extension names, its empty member dropped, shows in the frame.
		Shape drawing = data.dataModel.drawing;
		assertSame(frame, drawing.frame);
		assertEquals(1, drawing.children.size());
		assertEquals("Box", drawing.children.get(0).name);
	}

	@Test
	public void diagramDrawingThatFailsIsWarnedAndLeftOut()
	{
		// The sp element is never closed, so the drawing part is not well-formed XML.
		ParseContext context = diagram("<dsp:drawing xmlns:dsp=\"dsp\"><dsp:spTree><dsp:sp></dsp:spTree></dsp:drawing>");
		DiagramData data = (DiagramData) GraphicFrameParser.parse(context).data;
		// The other diagram parts are still read, and the stack is emptied after the failure.
		assertNull(data.dataModel.drawing);
		assertNotNull(data.styleDefinition);
		assertTrue(context.stack.isEmpty());
		assertTrue(context.xml.warnings.get(0).startsWith("Can not parse content some of diagram drawing object"));
	}

	@Test
	public void readsShapesAndContentPartOfLastChoice()
	{
		// Two Choice elements and a Fallback; the contentPart of the second Choice is returned,
		// with its name resolved through rId11 to the ink part.
		ParseContext context = context("<mc:AlternateContent xmlns:mc=\"mc\"><mc:Choice><x:y xmlns:x=\"x\"/></mc:Choice>"
				+ "<mc:Choice><p:contentPart xmlns:p=\"p\" r:id=\"rId11\"/></mc:Choice><mc:Fallback><a:sp/></mc:Fallback></mc:AlternateContent>",
				"word/_rels/document.xml.rels", rels("rId11", REL + "customXml", "ink/ink1.xml"));
		Shape part = (Shape) GraphicFrameParser.parse(context);
		assertEquals("contentPart", part.kind);
		assertEquals("word/ink/ink1.xml", part.name);

		// The unknown element before the wsp is passed over, and the wsp shape is returned with
		// its name.
		Shape shape = (Shape) GraphicFrameParser.parse(context("<wps:unknown xmlns:wps=\"w\"/><wps:wsp xmlns:wps=\"w\"><wps:cNvPr name=\"Arrow\"/></wps:wsp>"));
		assertEquals("wsp", shape.kind);
		assertEquals("Arrow", shape.name);
	}
}
