/*
 * Runs ChartSpaceReader.readChartSpace over chart XML held in memory, then checks what it wrote
 * into a ChartPart, its ChartBody and the ParseContext. A shared helper builds the context over
 * UTF-8 bytes and registers two relationship ids. It also stores one package part holding a
 * user-shapes drawing, then reads. Each test inspects the part and the context afterwards. One
 * test covers a classic chart space holding a bar chart. The other covers a chart extension space
 * with chart data, format overrides and alternate content.
 */
package chart.xml;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChartSpaceReaderTest
{
	/**
	 * Declares the c, a and r prefixes that both test documents use. It starts with a space
	 * because callers splice it straight into a root start tag.
	 */
	static final String NS = " xmlns:c=\"http://schemas.openxmlformats.org/drawingml/2006/chart\""
			+ " xmlns:a=\"http://schemas.openxmlformats.org/drawingml/2006/main\""
			+ " xmlns:r=\"http://schemas.openxmlformats.org/officeDocument/2006/relationships\"";

	static byte[] bytes(String xml)
	{
		return xml.getBytes(StandardCharsets.UTF_8);
	}

	/**
	 * rId1 points at a target that has no entry in context.parts, so external data cannot be
	 * resolved to a part. rId2 points at a target that is stored, so userShapes reads that
	 * drawing. The drawing holds a relative anchor with a named shape and an absolute anchor whose
	 * shape has no non-visual properties.
	 */
	static ParseContext read(String xml, ChartPart part)
	{
		ParseContext context = new ParseContext(new XmlReader(new ByteArrayInputStream(bytes(xml))));
		context.relationships.put("rId1", "../embeddings/book.xlsx");
		context.relationships.put("rId2", "../drawings/drawing1.xml");
		context.parts.put("../drawings/drawing1.xml", bytes("<c:userShapes" + NS
				+ " xmlns:cdr=\"http://schemas.openxmlformats.org/drawingml/2006/chartDrawing\">"
				+ "<cdr:relSizeAnchor><cdr:from><cdr:x>0.25</cdr:x><cdr:y>0.5</cdr:y></cdr:from>"
				+ "<cdr:to><cdr:x>0.75</cdr:x><cdr:y>0.9</cdr:y></cdr:to>"
				+ "<cdr:sp><cdr:nvSpPr><cdr:cNvPr id=\"2\" name=\"Note\"/></cdr:nvSpPr><cdr:spPr/></cdr:sp></cdr:relSizeAnchor>"
				+ "<cdr:absSizeAnchor><cdr:from><cdr:x>1</cdr:x><cdr:y>1</cdr:y></cdr:from><cdr:ext cx=\"5\" cy=\"6\"/>"
				+ "<cdr:sp><cdr:spPr/></cdr:sp></cdr:absSizeAnchor></c:userShapes>"));
		// The reader fills part and context in place. The context is returned so tests can look at
		// warnings, shapes and the element stack.
		ChartSpaceReader.readChartSpace(context, part);
		return context;
	}

	@Test
	public void readsBarChartSpace()
	{
		ChartPart part = new ChartPart();
		// The input mixes plain values with out-of-range ones: style 60, rotY 400, depthPercent 10
		// and an up-down gapWidth of 600. It also holds a second series with no values and an
		// element c:unknown.
		ParseContext context = read("<c:chartSpace" + NS + "><c:date1904 val=\"1\"/><c:lang val=\"en-US\"/>"
				+ "<c:roundedCorners val=\"0\"/><c:style val=\"60\"/>"
				+ "<c:chart><c:title><c:tx><c:rich><a:p><a:r><a:t>Sales</a:t></a:r></a:p></c:rich></c:tx>"
				+ "<c:overlay val=\"0\"/></c:title><c:autoTitleDeleted val=\"0\"/>"
				+ "<c:view3D><c:rotX val=\"15\"/><c:rotY val=\"400\"/><c:depthPercent val=\"10\"/></c:view3D>"
				+ "<c:plotArea><c:layout/>"
				+ "<c:barChart><c:barDir val=\"bar\"/><c:grouping val=\"clustered\"/><c:varyColors val=\"0\"/>"
				+ "<c:ser><c:idx val=\"0\"/><c:order val=\"0\"/>"
				+ "<c:val><c:numRef><c:numCache><c:pt idx=\"0\"><c:v>3</c:v></c:pt><c:pt idx=\"1\"><c:v>4</c:v></c:pt>"
				+ "</c:numCache></c:numRef></c:val></c:ser>"
				+ "<c:ser><c:idx val=\"1\"/><c:order val=\"1\"/></c:ser>"
				+ "<c:gapWidth val=\"80\"/><c:upDownBars><c:gapWidth val=\"600\"/><c:upBars/></c:upDownBars>"
				+ "<c:axId val=\"11\"/><c:axId val=\"12\"/></c:barChart>"
				+ "<c:catAx><c:axId val=\"11\"/><c:axPos val=\"b\"/><c:crossAx val=\"12\"/></c:catAx>"
				+ "<c:valAx><c:axId val=\"12\"/><c:axPos val=\"r\"/><c:crossAx val=\"11\"/></c:valAx>"
				+ "<c:dTable><c:showKeys val=\"1\"/></c:dTable></c:plotArea>"
				+ "<c:legend><c:legendPos val=\"t\"/><c:legendEntry><c:idx val=\"1\"/><c:delete val=\"1\"/></c:legendEntry>"
				+ "<c:overlay val=\"0\"/></c:legend><c:dispBlanksAs val=\"gap\"/><c:unknown><c:x/></c:unknown></c:chart>"
				+ "<c:externalData r:id=\"rId1\"><c:autoUpdate val=\"0\"/></c:externalData>"
				+ "<c:userShapes r:id=\"rId2\"/></c:chartSpace>", part);

		assertTrue(part.date1904);
		assertEquals("en-US", part.language);
		assertFalse(part.roundedCorners);
		// A style past 48 is ignored.
		assertEquals(0, part.style);
		// The workbook is not in the package: its target is kept, and the child overrides autoUpdate.
		assertNull(part.externalDataPart);
		assertEquals("../embeddings/book.xlsx", part.externalDataTarget);
		assertFalse(part.autoUpdate);

		ChartBody body = part.chartBody;
		assertSame(part, body.chartPart);
		assertEquals("Sales", body.title.text);
		// rotY 400 is expected to give hasRotationY true with rotationY 0, and depthPercent 10 to
		// be read as 100.
		assertEquals(15, body.view3D.rotationX);
		assertTrue(body.view3D.hasRotationY);
		assertEquals(0, body.view3D.rotationY);
		assertEquals(100, body.view3D.depthPercent);
		// legendPos "t" is expected as 4 and dispBlanksAs "gap" as 1, and the whole read should
		// yield exactly one warning.
		assertEquals(4, body.legend.position);
		assertTrue(body.legend.entries.entryMap.get(1).delete);
		assertEquals(1, body.displayBlanksAs);
		assertEquals(1, context.xml.warnings.size());

		BarChart bars = (BarChart) body.plotArea.getPrimaryChart();
		// Key 11 holds 80, the barChart's own gapWidth, which is kept apart from the 600 inside
		// upDownBars; that one comes back as 150.
		assertEquals(0, bars.getProperties().get(15));
		assertEquals(80, bars.getProperties().get(11));
		// The series without values is dropped.
		assertEquals(1, bars.ownerList().size());
		UpDownBars upDown = (UpDownBars) bars.getProperties().get(26);
		assertTrue(upDown.hasUpBars);
		assertEquals(150, upDown.gapWidth);
		assertTrue(body.plotArea.dataTable.showKeys);
		// Horizontal bars: the category axis turns vertical (bottom to left), the value axis horizontal
		// (right to top).
		assertTrue(bars.getCategoryAxis().isVertical());
		assertEquals("l", bars.getCategoryAxis().position);
		assertFalse(bars.getValueAxis().isVertical());
		assertEquals("t", bars.getValueAxis().position);

		// The user shapes drawing: the named shape is kept with its anchor, the empty one is not.
		assertEquals(1, context.shapes.size());
		// The relSizeAnchor gives anchorType 0. Positions pack two float bit patterns into one
		// long: x sits in the high 32 bits and y in the low 32. So from x 0.25 is read from the
		// high half of fromPosition, and to y 0.9 from the low half of toPosition.
		Shape note = context.shapes.get(0);
		assertEquals("Note", note.name);
		assertEquals(0, note.anchorType);
		assertEquals(0.25f, Float.intBitsToFloat((int) (note.fromPosition >> 32)), 0);
		assertEquals(0.9f, Float.intBitsToFloat((int) note.toPosition), 0);
		// An empty stack shows every element pushed during the read was popped by the end.
		assertTrue(context.stack.isEmpty());
	}

	@Test
	public void readsChartExtensionSpace()
	{
		String cx = " xmlns:cx=\"http://schemas.microsoft.com/office/drawing/2014/chartex\"";
		ChartPart part = new ChartPart();
		// The first series names the second through ownerIdx 1. Two fmtOvr elements share idx 2.
		// The AlternateContent carries style 102 in Choice and style 2 in Fallback.
		read("<cx:chartSpace" + NS + cx + " xmlns:mc=\"http://schemas.openxmlformats.org/markup-compatibility/2006\">"
				+ "<cx:chartData><cx:data id=\"3\"><cx:numDim type=\"val\"><cx:f>Sheet1!$B$2:$B$4</cx:f></cx:numDim></cx:data></cx:chartData>"
				+ "<cx:chart><cx:plotArea><cx:plotAreaRegion>"
				+ "<cx:series layoutId=\"funnel\" ownerIdx=\"1\"><cx:idx val=\"0\"/></cx:series>"
				+ "<cx:series layoutId=\"funnel\"><cx:idx val=\"1\"/></cx:series></cx:plotAreaRegion>"
				+ "<cx:axis id=\"0\"/></cx:plotArea></cx:chart>"
				+ "<cx:fmtOvrs><cx:fmtOvr idx=\"2\"><cx:spPr/></cx:fmtOvr><cx:fmtOvr idx=\"2\"/></cx:fmtOvrs>"
				+ "<cx:clrMapOvr bg1=\"lt1\" accent6=\"accent1\"/>"
				+ "<mc:AlternateContent><mc:Choice><c:style val=\"102\"/></mc:Choice>"
				+ "<mc:Fallback><c:style val=\"2\"/></mc:Fallback></mc:AlternateContent></cx:chartSpace>", part);

		// Chart data entries are keyed by the data id 3. A numDim of type val keeps its formula
		// text and is marked numeric.
		ChartDataEntry entry = part.getChartData().entries.get(3);
		assertEquals("Sheet1!$B$2:$B$4", entry.dimensions.get(0).data.formula);
		assertTrue(entry.dimensions.get(0).data.numeric);
		// A chart extension plot area starts with its own chart group; region series go into it and
		// an owner read later is linked once the region ends.
		PlotArea plotArea = part.chartBody.plotArea;
		ExtendedChart chart = (ExtendedChart) plotArea.getPrimaryChart();
		assertEquals(2, chart.ownerList().size());
		assertSame(chart.ownerList().get(1), chart.ownerList().get(0).owner);
		assertSame(chart, plotArea.axisGroups.get(0).chart);
		// Both overrides with the same idx are kept, in document order; only the first carries
		// spPr, so its shapeProperties is set.
		assertEquals(2, part.getFormatOverrides().size());
		assertNotNull(part.getFormatOverrides().get(0).shapeProperties);
		assertEquals("lt1", part.colorMapOverride.background1);
		assertEquals("accent1", part.colorMapOverride.accent6);
		// The Choice branch's style goes to alternateStyle and the Fallback's to style, so both
		// values survive.
		assertEquals(102, part.alternateStyle);
		assertEquals(2, part.style);
	}
}
