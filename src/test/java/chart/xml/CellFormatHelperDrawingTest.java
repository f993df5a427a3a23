/*
 * Drives the drawing side of CellFormatHelper with hand-built contexts: evaluating line borders
 * against default records, choosing fills by a partition, rendering items with fills, borders and
 * effects, splitting points into segments with markers, and measuring text. The helper line builds
 * a CellRecord with an optional property-9 fill and a weight. The helper context builds an
 * EvalContext whose parent LayoutContext carries a Context hosting the given workbook. Results are
 * read back from the returned styles, from the layers of a LayoutContext and from the PartLists
 * the calls fill.
 */
package chart.xml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.util.BorderStyle;
import app.util.ColorValue;
import app.util.LayoutItem;
import app.util.Matrix;
import app.util.PartBorder;
import app.util.PartList;
import geometry.PointMath;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Robolectric with native graphics lets the platform drawing and text-measuring calls run in a
 * plain JVM test.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CellFormatHelperDrawingTest
{
	static final ColorValue RED = new ColorValue(255, 255, 0, 0);
	static final ColorValue BLUE = new ColorValue(128, 0, 0, 255);
	static final ColorValue GREEN = new ColorValue(255, 0, 255, 0);

	/**
	 * Property 9 holds the line's fill; leaving it unset gives a record with no fill at all, which
	 * the no-fill default test relies on.
	 */
	static CellRecord line(Drawable fill, double weight)
	{
		CellRecord rec = new CellRecord();
		if (fill != null)
			rec.setProperty(9, fill);
		rec.weight = weight;
		return rec;
	}

	static EvalContext context(Workbook book)
	{
		EvalContext ctx = new EvalContext();
		ctx.parent = new LayoutContext();
		Context c = new Context();
		c.host = book;
		c.options = new ImageSaveOptions(null);
		ctx.parent.context = c;
		ctx.layout = new LayoutSpec();
		return ctx;
	}

	@Test
	public void evaluatesLinesAgainstTheirDefaults()
	{
		EvalContext ctx = context(new Workbook());
		// an automatic line takes the point's source colour and the default line's weight
		ctx.records = new CellRecord[] {line(new Drawable(6, null), 9525)};
		ctx.fillSources = new ColorValue[] {BLUE};
		CellRecord rec = line(null, 0);
		rec.setMode(2);
		// For point index 0, ctx.records[0] serves as the default line and ctx.fillSources[0] as
		// the source colour. An unfilled, weightless record in mode 2 therefore comes out BLUE at
		// width 9525. The shape context's source is null once evaluation ends.
		PartBorder border = CellFormatHelper.evaluateNode(rec, ctx, 0, false);
		assertSame(BLUE, border.color);
		assertEquals(9525f, border.width, 0);
		assertNull(ctx.getShapeContext().source);

		// a line without fill: the default colour at width 0
		border = CellFormatHelper.evaluateNode(line(new Drawable(0, RED), 100), ctx, 0, false);
		assertSame(ColorValue.DEFAULT, border.color);
		assertEquals(0f, border.width, 0);
	}

	@Test
	public void lineWhoseDefaultHasNoFill()
	{
		EvalContext ctx = context(new Workbook());
		ctx.records = new CellRecord[] {line(null, 9525)};
		ctx.fillSources = new ColorValue[] {BLUE};
		CellRecord rec = line(null, 0);
		rec.setMode(2);
		// The default record has weight 9525 but no fill, so the automatic line falls back to
		// ColorValue.DEFAULT instead of the BLUE source.
		assertSame(ColorValue.DEFAULT, CellFormatHelper.evaluateNode(rec, ctx, 0, false).color);
	}

	@Test
	public void variesFillsByPartition()
	{
		Workbook book = new Workbook();
		book.drawables.add(new Drawable(6, null));
		for (int i = 0; i < 8; i++)
			book.fills.add(Sheet.from(i == 7 ? GREEN : RED));
		EvalContext ctx = context(book);
		Partition p = new Partition();
		p.values = new int[] {4, 7, 9};
		ctx.layout.partition = p;
		LayoutItem item = LayoutItem.line(PointMath.pack(10, 20), PointMath.pack(30, 60));
		// point 4 wraps round to the second value, fill 7
		BorderStyle fill = (BorderStyle) CellFormatHelper.evaluatePartition(new Drawable(6, null), ctx, 4, item);
		// 4 mod 3 = 1 picks values[1] = 7, and book.fills[7] is the only GREEN entry.
		assertSame(GREEN, fill.color);
		// The shape bounds come from the item: the line runs from y 20 to y 60, so the height is
		// 40.
		assertEquals(40f, ctx.getShapeContext().bounds.height, 0);
		// a drawable of its own replaces the varied fill
		fill = (BorderStyle) CellFormatHelper.evaluatePartition(new Drawable(1, RED), ctx, 4, item);
		assertSame(RED, fill.color);
	}

	@Test
	public void rendersItemsWithTheirEffects()
	{
		EvalContext ctx = context(new Workbook());
		FormulaNode format = new FormulaNode();
		format.drawable = new Drawable(1, BLUE);
		format.record = line(new Drawable(1, RED), 100);
		CellSpec spec = new CellSpec();
		spec.formula = format;
		spec.range = new Range();
		PartList parts = new PartList();
		LayoutItem item = LayoutItem.line(0L, PointMath.pack(5, 5));
		CellFormatHelper.computeAndRender(item, parts, spec, ctx, 0);
		// computeAndRender adds the item itself to parts, taking its fill from format.drawable and
		// its border from the record's property-9 fill.
		assertSame(item, parts.items.get(0));
		assertSame(BLUE, ((BorderStyle) item.fill).color);
		assertSame(RED, item.border.color);
		assertTrue(CellFormatHelper.containsNonWhite(item.fill));

		format.series = new Series();
		format.series.add(new Matrix());
		parts = new PartList();
		CellFormatHelper.renderOrSkip(item, parts, format, ctx);
		// With a series holding one Matrix, the first entry renderOrSkip puts into parts is a
		// nested PartList of two items.
		assertEquals(2, ((PartList) parts.items.get(0)).items.size());
	}

	@Test
	public void drawsSegmentsWithMarkers()
	{
		LayoutContext ctx = new LayoutContext();
		DataRow row = new DataRow();
		row.format = new DataPoint(null);
		FormulaNode format = new FormulaNode();
		format.drawable = new Drawable(1, RED);
		row.format.props.put(5, format);
		row.owner = new Range();
		row.style = 2;
		row.options = true;
		for (int i = 0; i < 3; i++)
		{
			PointValue v = new PointValue();
			v.number = i;
			row.points.add(v);
		}
		long[] points = {PointMath.pack(0, 0), PointMath.pack(100000, 50000), PointMath.pack(200000, 0)};
		// Indices are start and count pairs: (0, 2) takes the first two points and (2, 1) the last
		// one, giving two segments.
		java.util.ArrayList<long[]> segments = CellFormatHelper.splitSegments(points, new int[] {0, 2, 2, 1});
		CellFormatHelper.drawAllSegments(segments, ctx, row, false, true, true);
		// each segment is a group in layer 16 holding its line, and its markers a group in layer 20
		assertEquals(2, ctx.layers[16].items.size());
		assertEquals(1, ((PartList) ctx.layers[16].items.get(0)).items.size());
		assertEquals(2, ((PartList) ctx.layers[20].items.get(0)).items.size());
		assertEquals(1, ((PartList) ctx.layers[20].items.get(1)).items.size());
		assertTrue(ctx.groupStack.isEmpty());
		// smoothed: a curve through the points; a marker: the row's symbol around its point
		LayoutItem line = (LayoutItem) ((PartList) ctx.layers[16].items.get(0)).items.get(0);
		assertTrue(line.outline.figures.get(0).segments.get(0) instanceof app.util.CurveSegment);
		LayoutItem marker = (LayoutItem) ((PartList) ctx.layers[20].items.get(0)).items.get(1);
		app.util.Rectangle box = app.util.ClipParser.parse(marker.outline);
		assertTrue(box.width > 0 && box.height > 0);
		assertEquals(100000, box.x + box.width / 2, 1);
		// The marker's box is centred on the middle point (100000, 50000), within one unit.
		assertEquals(50000, box.y + box.height / 2, 1);
		// symbol 2 is a diamond: its first corner straight above the point
		long top = ((app.util.PolylineSegment) marker.outline.figures.get(0).segments.get(0)).points.get(0);
		assertEquals(PointMath.pack(100000, 50000 - 31750), top);
	}

	@Test
	public void measuresTextThroughTheRenderer()
	{
		LayoutContext ctx = new LayoutContext();
		Context c = new Context();
		c.renderer = new ShapeRenderer();
		ctx.context = c;
		ctx.page = new Element();
		ctx.page.layout = new Placement();
		ctx.page.layout.spec = new LayoutSpec();
		LayoutSpec spec = new LayoutSpec();
		spec.fontSize = 20;
		// The Layoutable is a lambda returning a spec with font size 20, so every measurement here
		// uses that size.
		Layoutable part = () -> spec;
		float widest = CellFormatHelper.getMaxWordWidth("a bb ccc", part, ctx);
		assertEquals(CellFormatHelper.getTextWidth("ccc", part, ctx), widest, 0);
		// The widest of the three words is "ccc", and getTextWidth adds a fixed 182880 to its
		// plain string width.
		assertEquals(CellFormatHelper.getStringWidth("ccc", part, ctx) + 182880f, widest, 0);
		assertTrue(CellFormatHelper.getStringWidth("ccc", part, ctx) > CellFormatHelper.getStringWidth("a", part, ctx));
	}
}
