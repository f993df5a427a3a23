/*
 * Exercises the static helpers of DocumentUtils, one area per test: guide formulas of auto shapes,
 * gradient stops, character shading written and read back through a shared byte sink, RTF
 * merge-field runs, table row placement, label indents, index pattern tokens, packed dates, line
 * formats built from shape properties, border spacing, limited line widths, XML text joining and
 * header/footer properties. Each test builds its inputs by hand with fields set directly and
 * checks exact results, so the expected numbers below can be traced from those inputs. Where a
 * helper is called more than once on one object, later calls see the fields that earlier steps
 * changed.
 */
package chart.xml;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import app.util.BinaryReader;
import app.util.BspNode;
import app.util.ByteSink;
import app.util.ColorValue;
import app.util.DateValue;
import app.util.GradientMark;
import app.util.PathData;
import app.util.ShapeFill;
import java.util.ArrayList;
import java.util.Arrays;
import org.junit.Test;

public class DocumentUtilsTest
{
	/**
	 * Opaque red and blue; the arguments run alpha, red, green, blue, as the checks on the a, r
	 * and b fields further down show.
	 */
	static final ColorValue RED = new ColorValue(255, 255, 0, 0);
	static final ColorValue BLUE = new ColorValue(255, 0, 0, 255);

	/**
	 * Builds one guide from an operation code and three operands; the two flags mark the first and
	 * second operands as references rather than literals, and the third operand has no flag.
	 */
	static Formula guide(int op, int x, boolean xRef, int y, boolean yRef, int z)
	{
		Formula f = new Formula();
		f.operation = op;
		f.first = x;
		f.firstFlag = xRef;
		f.second = y;
		f.secondFlag = yRef;
		f.third = z;
		return f;
	}

	@Test
	public void evaluatesGuidesInOrder()
	{
		AutoShape shape = new AutoShape();
		// Adjust value 1 is stored at index 0, and the third guide below reads it through
		// reference 327.
		shape.adjustValues[0] = 5400;
		shape.guides = new Formula[] {
				guide(0, 10, false, 5, false, 3),          // 10 + 5 - 3
				guide(1, 1024, true, 4, false, 3),         // results[0] * 4 / 3
				guide(5, 327, true, 1025, true, 0),        // max(adjust 1, results[1])
				guide(8, 1, false, 1, false, 0),           // atan2(1, 1) in degrees * 65536
				guide(6, -1, false, 7, false, 9),          // x not positive: z
				guide(14, 2, false, 1, false, 0)};         // 1 * 65536 + 2
		// Results come out in list order, so later guides can read earlier ones: 1024 reads
		// results[0] = 12, giving 12 * 4 / 3 = 16; 1025 reads that 16, and its max with 5400 is
		// 5400; 45 degrees times 65536 is 2949120.
		assertArrayEquals(new int[] {12, 16, 5400, 2949120, 9, 65538}, DocumentUtils.evaluateGuides(shape, 0L));

		// a formula's parameter 322/323 reads the packed width and height
		shape.guides = new Formula[] {guide(0, 322, true, 323, true, 0)};
		// Width 100 and height 50 are packed into the long argument, so 322 + 323 gives 100 + 50 =
		// 150.
		assertArrayEquals(new int[] {150}, DocumentUtils.evaluateGuides(shape, geometry.PointMath.pack(100, 50)));
		// 1279 is half the height in EMU; a product past int's range is still divided right
		shape.defaultSize = new app.util.Rectangle(0, 0, 100, 50);
		// Half of the default height 50 is 25, and 25 * 12700 = 317500; the second guide
		// multiplies 5000000 * 6000 = 30000000000 before dividing by 10000.
		shape.guides = new Formula[] {guide(0, 1279, true, 0, false, 0), guide(1, 5000000, false, 6000, false, 10000)};
		assertArrayEquals(new int[] {317500, 3000000}, DocumentUtils.evaluateGuides(shape, 0L));

		shape.guides = null;
		// No guides gives null, not an empty array.
		assertNull(DocumentUtils.evaluateGuides(shape, 0L));
		// An operation code outside the handled set is rejected with IllegalArgumentException.
		shape.guides = new Formula[] {guide(17, 0, false, 0, false, 0)};
		try
		{
			DocumentUtils.evaluateGuides(shape, 0L);
			fail();
		}
		catch (IllegalArgumentException expected)
		{
		}
		// So is a reference operand the evaluator does not handle, here 999.
		shape.guides = new Formula[] {guide(0, 999, true, 0, false, 0)};
		try
		{
			DocumentUtils.evaluateGuides(shape, 0L);
			fail();
		}
		catch (IllegalArgumentException expected)
		{
		}
	}

	@Test
	public void buildsGradientStops()
	{
		AutoShape shape = new AutoShape();
		shape.fillFormat.foreColor = RED;
		shape.fillFormat.backColor = BLUE;
		shape.fillFormat.backOpacity = 0.5;
		// A fresh brush with an empty path collects the built stops in its fills list.
		GradientMark brush = new GradientMark(new PathData(), 0L);
		DocumentUtils.buildGradientFill(shape, brush);
		// two colours blend in five steps; the back colour takes the back opacity
		assertEquals(6, brush.fills.size());
		// Six stops lie 0.2 apart, so index 2 sits at 0.4 with red 255 * (1 - 0.4) = 153; the last
		// stop is pure blue with alpha 255 * 0.5 = 127.5, kept as 127.
		assertEquals(0.4f, brush.fills.get(2).position, 1e-6);
		ShapeFill last = brush.fills.get(5);
		assertEquals(127, last.color.a);
		assertEquals(255, last.color.b);
		assertEquals(153, brush.fills.get(2).color.r);

		// explicit stops are padded to run from 0 to 1; focus 100 mirrors and reverses them
		shape.fillFormat.stops = new FillStop[] {new FillStop(RED, 16384), new FillStop(BLUE, 49152)};
		shape.fillFormat.focus = 100;
		brush = new GradientMark(new PathData(), 0L);
		DocumentUtils.buildGradientFill(shape, brush);
		// Reversed, blue moves to 1 - 0.75 = 0.25 and red to 0.75; padding adds a blue stop at 0
		// and a red one at 1, four stops in all.
		assertEquals(4, brush.fills.size());
		assertEquals(0f, brush.fills.get(0).position, 0);
		assertEquals(255, brush.fills.get(0).color.b);
		assertEquals(0.25f, brush.fills.get(1).position, 1e-6);
		assertEquals(255, brush.fills.get(3).color.r);
	}

	@Test
	public void readsAndWritesCharacterShading() throws Exception
	{
		Shading shading = new Shading();
		shading.setForeColor(RED);
		shading.backColor = BLUE;
		shading.pattern = 37;
		ByteSink sink = new ByteSink(16);
		BspNode writer = new BspNode(sink, 17);
		// Both forms go into one sink through the same writer; seek(0) then rewinds it so that a
		// single reader can take them back in turn.
		DocumentUtils.writeCharFormatIndex(shading, writer);
		DocumentUtils.writeCharFormat(shading, writer);
		sink.seek(0);
		BinaryReader reader = new BinaryReader(sink);
		Shading read = DocumentUtils.readCharFormat(reader, null);
		assertTrue(ColorValue.areEqual(RED, read.getForeColor()));
		assertTrue(ColorValue.areEqual(BLUE, read.getBackColor()));
		assertEquals(37, read.getPattern());
		// the 16-bit form keeps basic colour indexes: red is 6, blue 2
		read = DocumentUtils.readPatternAttrs(reader, null);
		assertEquals(37, read.getPattern());
		assertEquals(255, read.getForeColor().r);
		assertEquals(255, read.getBackColor().b);

		// unknown pattern codes read as 0; 65535 (no shading) drops the colours
		sink = new ByteSink(new byte[] {1, 2, 3, 4, 5, 6, 7, 8, 30, 0, 0, 0, 0, 0, 0, 0, 0, 0, -1, -1}, false);
		reader = new BinaryReader(sink);
		assertEquals(0, DocumentUtils.readCharFormat(reader, null).getPattern());
		// The second call reads the next record of the same array.
		read = DocumentUtils.readCharFormat(reader, null);
		assertEquals(65535, read.getPattern());
		assertTrue(read.getForeColor().isEmpty());

		// RTF \shading percentages map onto pattern codes
		RtfToken token = new RtfToken("\\shading", 1250);
		Shading mapped = new Shading();
		// writeOutlineLevel applies the token's value to the given Shading; 1250 lands on the same
		// code 37 used above.
		DocumentUtils.writeOutlineLevel(mapped, token);
		assertEquals(37, mapped.pattern);
	}

	@Test
	public void writesMergeFieldsAsRtf()
	{
		RtfWriterContext context = new RtfWriterContext();
		MergeFieldInfo field = new MergeFieldInfo();
		field.text = "Name{1}";
		field.bookmarkColumns = 0x8302;
		field.font = "Arial";
		field.charset = 0;
		DocumentUtils.writeFontRun(context, field, 1);
		// Braces in the field text are escaped with backslashes inside the destination group.
		String rtf = "{\\*\\mvtof\\bkmkcolf2\\bkmkcoll3 Name\\{1\\};0000e4040000}";
		assertEquals(rtf, context.writer.out.toString());
		// blank text writes nothing
		field.text = " ";
		// Text that is only a space writes nothing, so the writer's output still equals the first
		// run.
		DocumentUtils.writeFontRun(context, field, 0);
		assertEquals(rtf, context.writer.out.toString());
	}

	@Test
	public void placesTableRows()
	{
		TableFormat table = new TableFormat();
		TableRowLayout row = new TableRowLayout();
		row.info = new RowInfo(table);
		row.width = 200;
		// A row 200 wide with 300 available gives 1; once splitting is allowed and a container is
		// set, even 100 available gives 6.
		assertEquals(1, DocumentUtils.computePlacement(row, 300, false));
		row.splitAllowed = true;
		row.container = new ContainerBox();
		assertEquals(6, DocumentUtils.computePlacement(row, 100, false));

		// too big: a break after a line that fits is found (3); none found moves the row (5); a row
		// taller than the slice searches at its own fixed height
		row.splitAllowed = false;
		row.container = null;
		TableRowLayout line1 = new TableRowLayout(), line2 = new TableRowLayout();
		line1.height = 60;
		line2.height = 80;
		row.firstChild = line1;
		line1.next = line2;
		table.repeatCount = 1;
		// With lines of 60 and 80 and 100 available, the first line fits and the second would
		// reach 140, so a break is found after it (3); with 50 available, not even the 60 line
		// fits (5).
		assertEquals(3, DocumentUtils.computePlacement(row, 100, true));
		assertEquals(5, DocumentUtils.computePlacement(row, 50, true));
		row.fixedHeight = 150;
		// With fixedHeight 150, which is above the 50 available, the search runs at 150, and a
		// break is found again.
		assertEquals(3, DocumentUtils.computePlacement(row, 50, true));
		// a fixed table never searches for a break
		table.layoutMode = 1;
		// Layout mode 1 gives 5 even for the 100 slice that found a break above.
		assertEquals(5, DocumentUtils.computePlacement(row, 100, true));
	}

	@Test
	public void computesLabelIndents()
	{
		// A null row has no indent.
		assertEquals(0, DocumentUtils.computeIndent(null, false));
		ParagraphLayout row = new ParagraphLayout();
		LayoutNode label = new LayoutNode();
		label.start = 30;
		label.width = 100;
		label.minExtent = 140;
		row.label = label;
		row.firstChild = row.lastChild = new ElementNode();
		// The flag chooses minExtent over width: 30 + 100 = 130 without it, and 30 + 140 = 170
		// with it.
		assertEquals(130, DocumentUtils.computeIndent(row, false));
		assertEquals(170, DocumentUtils.computeIndent(row, true));

		// a floating widget ending the row pulls the indent back to the space left
		ChainableWidget widget = new ChainableWidget();
		widget.floating = true;
		widget.left = 20;
		widget.width = 450;
		// Now that the widget is the row's last child, its position and width enter the indent.
		row.lastChild = widget;
		widget.type = 32;
		ContainerBox box = new ContainerBox();
		box.width = 600;
		box.padding.left = 50;
		box.padding.right = 50;
		row.container = box;
		row.left = 0;
		row.indent = new TabStops();
		// The label's 130, less the 70 by which the widget overruns, gives 60.
		row.indent.minExtent = 100;
		// available 500 - 100 = 400, compensation 450 + 20: -70
		assertEquals(60, DocumentUtils.computeIndent(row, false));
	}

	@Test
	public void parsesIndexPatterns()
	{
		assertPattern(2, 1, "odd");
		assertPattern(2, 0, "EVEN");
		// A dimension of -1n followed by 3 gives step -1 and value 3; a lone number gives step 0.
		assertPattern(-1, 3, new DimensionToken(-1, true, "n"), new NumberToken(3, true));
		assertPattern(0, 3, new NumberToken(3, false));
		// Tokens of kind 12 on either side of the + sign leave the result the same as for 2n+1.
		assertPattern(2, 1, new DimensionToken(2, false, "n"), new Token(12), new OperatorToken(5, "+"), new Token(12), new NumberToken(1, false));
		// An unknown identifier, a lone token of kind 3 and a null list each give null.
		assertNull(DocumentUtils.parseTokenList(new ArrayList<>(Arrays.asList(new IdentToken("x")))));
		assertNull(DocumentUtils.parseTokenList(new ArrayList<>(Arrays.asList(new Token(3)))));
		assertNull(DocumentUtils.parseTokenList(null));
		// Integer.MIN_VALUE is the failure result for text with a trailing letter; a lone minus
		// sign with the last flag set gives -1.
		assertEquals(Integer.MIN_VALUE, DocumentUtils.parseSignedInt("3a", false, false));
		assertEquals(-1, DocumentUtils.parseSignedInt("-", false, true));
	}

	/**
	 * Strings become identifier tokens and anything else must already be a Token; p is used
	 * without a null check, so every list passed here must parse, and each is expected to be kind
	 * 5.
	 */
	static void assertPattern(int step, int value, Object... tokens)
	{
		ArrayList<Token> list = new ArrayList<>();
		for (Object t : tokens)
			list.add(t instanceof String ? new IdentToken((String) t) : (Token) t);
		IndexPattern p = DocumentUtils.parseTokenList(list);
		assertEquals(step, p.step);
		assertEquals(value, p.value);
		assertEquals(5, p.kind);
	}

	@Test
	public void packsDatesIntoBitFields()
	{
		DateValue date = app.util.DateTimeFactory.create(2024, 5, 17, 13, 45, 30, 0L);
		int packed = DocumentUtils.packDateTime(date);
		// packDateTime2 unpacks what packDateTime packed; the round trip is checked down to the
		// minute.
		DateValue back = DocumentUtils.packDateTime2(packed);
		assertEquals(2024, back.getYear());
		assertEquals(5, back.getMonth());
		assertEquals(17, back.getDay());
		assertEquals(13, back.getHour());
		assertEquals(45, back.getMinute());
		// 2024-05-17 is a Friday (5), in bits 29-31
		assertEquals(5, packed >>> 29);
		// Zero unpacks to the shared MIN_VALUE instance, and the last day of 1899 packs to zero.
		assertSame(DateValue.MIN_VALUE, DocumentUtils.packDateTime2(0));
		assertEquals(0, DocumentUtils.packDateTime(new DateValue(1899, 12, 31)));
	}

	@Test
	public void buildsLineFormatsFromShapeProperties()
	{
		ShapeStyleSource style = new ShapeStyleSource();
		style.shape = new DrawingShape(null);
		style.shape.properties.set(0x1C0, 0x0000FF);
		style.shape.properties.set(0x1CB, 25400);
		style.shape.properties.set(0x1D6, 1);
		style.shape.properties.set(0x1D0, 2);
		style.shape.flipped = true;
		CellRecord line = DocumentUtils.buildShapeStyle(style, style.shape);
		// a solid line in the BGR colour, 2 points wide, mitred at the default limit of 8
		assertEquals(1, line.getFill().kind);
		// 0x0000FF read in BGR order puts 255 in red, and 25400 / 12700 gives the width of 2
		// points.
		assertEquals(255, line.getFill().color.r);
		assertEquals(25400, line.getWeight(), 0);
		assertEquals(2, line.getWidth(), 1e-9);
		assertEquals(1, line.getJoinStyle());
		assertEquals(8, line.miterLimit, 0);
		// a flipped shape swaps its arrow heads
		assertEquals(0, ((ArrowHead) line.store.get(7)).style);
		assertEquals(2, ((ArrowHead) line.store.get(8)).style);

		// a text path takes its outline from property 0x100B, made opaque
		style.shape.textPath = style.shape.textPathOn = true;
		Border outline = new BorderImpl();
		outline.width = 30;
		outline.lineStyle = 14;
		// 0x80123456 carries alpha 0x80 and red 0x12; the built fill keeps red 0x12 but raises
		// alpha to 255.
		outline.color = 0x80123456;
		style.shape.properties.set(0x100B, outline);
		line = DocumentUtils.buildShapeStyle(style, style.shape);
		assertEquals(3, line.lineStyle);
		assertEquals(255, line.getFill().color.a);
		assertEquals(0x12, line.getFill().color.r);
	}

	@Test
	public void spacingTakesOffHalfTheBorderWidthInPoints()
	{
		Border border = new BorderImpl();
		border.width = 3000;
		border.lineStyle = 1;
		assertEquals(10.5, DocumentUtils.computeSpacing(240, border), 1e-9);
	}

	@Test
	public void drawsLinesAtTheirLimitedWidth()
	{
		// a 4 pt line (50800 EMU) limited to 2 pt by a cap of 6 is drawn 25400 wide, as are the key's marks
		CellSpec spec = new CellSpec();
		spec.formula = new FormulaNode();
		spec.formula.drawable = new Drawable(0, null);
		spec.formula.record = new CellRecord();
		spec.formula.record.setProperty(9, new Drawable(1, RED));
		spec.formula.record.setRawWidth(50800);
		spec.range = new Range();
		LayoutContext mq = new LayoutContext();
		EvalContext ctx = CellFormatHelperDrawingTest.context(new Workbook());
		// The layout context hands out the same evaluation context through its options supplier.
		mq.options = () -> ctx;
		assertEquals(25400, DocumentUtils.createCameraShape(spec.formula.record, spec.range, new app.util.Rectangle(0, 0, 10, 10), 6, ctx, 0).border.width, 0);
		ShapeRender box = DocumentUtils.buildRectAnchor(0, spec, 10, 6, mq);
		assertEquals(25400, ((app.util.LayoutItem) box.shapes.items.get(0)).border.width, 0);
		// The record's own weight is left at 50800; only the drawn copies are limited.
		assertEquals(50800, spec.formula.record.weight, 0);
	}

	@Test
	public void joinsTheTextOfXmlNodes() throws Exception
	{
		javax.xml.parsers.DocumentBuilder builder = javax.xml.parsers.DocumentBuilderFactory.newInstance().newDocumentBuilder();
		// Adjacent text runs join with no separator, separate elements with no text between them
		// join with one space, a whitespace-only child becomes one space, and an element holding
		// only whitespace gives an empty string.
		String[][] cases = {
				{"<p>Hello<b>big</b>world</p>", "Hellobigworld"},
				{"<p><a>x</a><b>y</b></p>", "x y"},
				{"<p><b>big<i> </i></b>world</p>", "big world"},
				{"<p> </p>", ""}};
		for (String[] c : cases)
		{
			org.w3c.dom.Document doc = builder.parse(new org.xml.sax.InputSource(new java.io.StringReader(c[0])));
			assertEquals(c[1], DocumentUtils.getNodeText(doc.getDocumentElement()));
		}
	}

	@Test
	public void readsHeaderFooterProperties()
	{
		String xml = "<header-style><header-footer-properties min-height=\"1in\" height=\"2cm\" dynamic-spacing=\"true\""
				+ " margin=\"0\" foo=\"1\"><background-image/></header-footer-properties></header-style>";
		// The reader comes from another test's helper and collects the warnings counted below.
		XmlReader reader = DataSeriesReaderTest.context(xml).xml;
		HeaderFooterProperties props = DocumentUtils.parseHeaderFooterProps(new OdfStyleReader(reader), "header-style");
		// 1in is 72 points, and 2cm is 72 / 2.54 * 2 points.
		assertEquals(72, props.minHeight, 1e-9);
		assertEquals(72 / 2.54 * 2, props.height, 1e-9);
		assertTrue(props.dynamicSpacing);
		// margin is unsupported, foo unknown and the background image unsupported
		assertEquals(3, reader.warnings.size());

		// a number with a unit is read as a length in points
		assertEquals(72 / 2.54 * 2, DocumentUtils.parseDoubleOrDefault("2cm", new LengthParser()), 1e-9);
		// With no parser, a plain number is read, and a leading space is allowed.
		assertEquals(1.5, DocumentUtils.parseDoubleOrDefault(" 1.5", null), 0);
	}
}
