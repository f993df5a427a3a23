package chart.xml;

import static org.junit.Assert.*;

import org.junit.Test;

public class LayoutCalculatorTest
{
	// A line (a top-level widget: no parent line) of a paragraph box in a column holding one text run: ascent 800, descent 200,
	// height 1000 (thousandths of a point).
	static ChainableWidget line(NodeStyle style)
	{
		NodeBox box = new NodeBox();
		box.style = style;
		box.containerType = new ContainerType();
		BaseNode column = new DefaultContainer();
		column.box = box;
		ChainableWidget w = new ChainableWidget();
		w.node = box;
		w.box = box;
		w.container = column;
		box.headWidget = w;
		ElementNode run = new ElementNode();
		run.nodeType = 9216;
		run.typeCode = 1;
		run.size = 3;
		run.ascent = 800;
		run.descent = 200;
		run.height = 1000;
		run.container = w;
		w.firstChild = run;
		w.startChild = run;
		w.endChild = run;
		return w;
	}

	static NodeStyle style(int before, int after)
	{
		NodeStyle style = new NodeStyle();
		style.startOffset = before;
		style.endOffset = after;
		return style;
	}

	static Border border(int width)
	{
		Border b = new BorderImpl();
		b.width = width;
		b.lineStyle = 1;
		return b;
	}

	// own follows prev in the story; start offsets collapse with the end offset before them.
	static ChainableWidget after(ChainableWidget prev, NodeStyle style)
	{
		ChainableWidget own = line(style);
		NodeBox ownBox = (NodeBox) own.node;
		NodeBox prevBox = (NodeBox) prev.node;
		ownBox.previous = prevBox;
		prevBox.next = ownBox;
		ownBox.settings = new Settings();
		ownBox.settings.collapseOffsets = true;
		return own;
	}

	@Test
	public void applyLayoutMeasuresALine()
	{
		ChainableWidget w = line(style(300, 200));
		LayoutCalculator.applyLayout(w);
		LayoutMetrics m = w.getMetrics();
		assertEquals(1000, m.baseSize);
		assertEquals(300, m.lineOffset);
		assertEquals(200, m.trailingSpace);
		assertEquals(1, m.items.size());
		// 300 before + 1000 + 200 after; baseline 800 down, content ends 1000 down
		assertEquals(1500, w.outerSize);
		assertEquals(800, w.columnCount);
		assertEquals(1000, w.cachedStart);
	}

	@Test
	public void applyLayoutTakesALineWithoutAMarkerElement()
	{
		ChainableWidget w = line(style(0, -200));
		((ElementNode) w.firstChild).typeCode = 0;
		LayoutCalculator.applyLayout(w);
		assertEquals(1000, w.getMetrics().baseSize);
	}

	@Test
	public void applyLayoutMeasuresAnInlineShapeByItsOwnFormat()
	{
		// a 3000-high inline shape (kind 25604) after the run, no ink: the line is 3000 high
		ChainableWidget w = line(style(0, 0));
		ElementNode shape = new ElementNode();
		shape.nodeType = 25604;
		shape.typeCode = 1;
		shape.height = 3000;
		shape.container = w;
		w.firstChild.next = shape;
		w.endChild = shape;
		LayoutCalculator.applyLayout(w);
		assertEquals(3000, w.getMetrics().baseSize);
		// vanished in its own format (flag 4096): the text run alone
		shape.format.flags = 4096;
		LayoutCalculator.applyLayout(w);
		assertEquals(1000, w.getMetrics().baseSize);
	}

	@Test
	public void applyLayoutSpacingRules()
	{
		// exact 1500 (rule 1): 80% of it leads, 400 before and 100 after the 1000 of content
		NodeStyle exact = style(300, 200);
		exact.lineSpacingRule = 1;
		exact.lineSpacing = 1500;
		ChainableWidget w = line(exact);
		LayoutCalculator.applyLayout(w);
		assertEquals(400, w.getMetrics().extraBefore);
		assertEquals(100, w.getMetrics().extraAfter);
		assertEquals(2000, w.outerSize);
		assertEquals(1200, w.columnCount);
		assertEquals(1500, w.cachedStart);

		// exact smaller than the content cuts the line to it
		exact.lineSpacing = 600;
		w = line(exact);
		LayoutCalculator.applyLayout(w);
		assertEquals(600, w.getMetrics().baseSize);

		// double (rule 2, 24000 = twice 12 pt): the extra 1000 goes after the line
		NodeStyle twice = style(0, 0);
		twice.lineSpacingRule = 2;
		twice.lineSpacing = 24000;
		w = line(twice);
		LayoutCalculator.applyLayout(w);
		assertEquals(1000, w.getMetrics().extraAfter);
		assertEquals(2000, w.outerSize);
		assertEquals(800, w.columnCount);

		// a 600 line grid rounds 1000 up to 1200, split around the line
		NodeStyle grid = style(0, 0);
		grid.lineSpacing = 100;
		w = line(grid);
		w.getContainer().gridPitch = 600;
		LayoutCalculator.applyLayout(w);
		assertEquals(100, w.getMetrics().extraBefore);
		assertEquals(100, w.getMetrics().extraAfter);
		assertEquals(1200, w.outerSize);
		assertEquals(900, w.columnCount);

		// a top border's room comes before the content, and starts the content lower
		NodeStyle bordered = style(0, 0);
		bordered.borders.sides[0] = border(500);
		w = line(bordered);
		LayoutCalculator.applyLayout(w);
		assertEquals(520, w.getMetrics().totalOffset);
		assertEquals(1520, w.outerSize);
		assertEquals(2040, w.cachedStart);

		// merged with the paragraph before (same borders): the between border's width, in whole
		// pixels (1000 is one pixel at 96 dpi, 750), stands for the top border
		NodeStyle merged = style(0, 0);
		merged.borders.sides[4] = border(1000);
		w = after(line(style(0, 0)), merged);
		LayoutCalculator.applyLayout(w);
		assertEquals(750, w.getMetrics().totalOffset);
	}

	@Test
	public void applyLayoutHiddenLinkedAndCollapsedLines()
	{
		ChainableWidget hidden = line(style(300, 200));
		((NodeBox) hidden.node).hidden = true;
		LayoutCalculator.applyLayout(hidden);
		assertNull(hidden.layoutData);
		assertEquals(0, hidden.outerSize);

		ChainableWidget source = line(style(300, 200));
		LayoutCalculator.applyLayout(source);
		ChainableWidget linked = line(style(0, 0));
		linked.linked = true;
		linked.master = source;
		LayoutCalculator.applyLayout(linked);
		assertEquals(1500, linked.outerSize);
		assertEquals(300, linked.getMetrics().lineOffset);
		assertNotSame(source.getMetrics(), linked.getMetrics());

		ChainableWidget collapsed = line(style(300, 200));
		((NodeBox) collapsed.node).collapsed = true;
		LayoutCalculator.applyLayout(collapsed);
		assertEquals(300, collapsed.getMetrics().lineOffset);
		assertEquals(0, collapsed.getMetrics().baseSize);
		assertEquals(0, collapsed.outerSize);

		// a negative space after (auto) is dropped between boxes of one style with contextual spacing
		TextStyle heading = new TextStyle();
		heading.id = 1;
		NodeStyle first = style(0, -1);
		first.contextual = true;
		first.group = heading;
		NodeStyle second = style(0, 0);
		second.contextual = true;
		second.group = heading;
		ChainableWidget top = line(first);
		after(top, second);
		LayoutCalculator.applyLayout(top);
		assertEquals(0, top.getMetrics().trailingSpace);
		second.group = new TextStyle();
		LayoutCalculator.applyLayout(top);
		assertEquals(LayoutCalculator.defaultValue, top.getMetrics().trailingSpace);
	}

	@Test
	public void computeOffsetCollapsesWithTheSpaceAfterBefore()
	{
		ChainableWidget alone = line(style(300, 0));
		assertEquals(300, LayoutCalculator.computeOffset(alone));

		ChainableWidget prev = line(style(0, 200));
		assertEquals(100, LayoutCalculator.computeOffset(after(prev, style(300, 0))));
		prev = line(style(0, 400));
		assertEquals(0, LayoutCalculator.computeOffset(after(prev, style(300, 0))));
		// an auto space after (negative) is 14 pt
		prev = line(style(0, -1));
		assertEquals(0, LayoutCalculator.computeOffset(after(prev, style(300, 0))));
	}

	@Test
	public void computeOffsetSkipsAndKeeps()
	{
		// an auto space before on a first line, and any line of a right-to-left chain: none
		assertEquals(0, LayoutCalculator.computeOffset(line(style(-1, 0))));
		NodeStyle rtl = style(300, 0);
		rtl.rightToLeft = true;
		assertEquals(0, LayoutCalculator.computeOffset(line(rtl)));

		// the line before does not end its paragraph: its space after is not there to collapse with
		ChainableWidget prev = line(style(0, 200));
		prev.partCount = 2;
		assertEquals(300, LayoutCalculator.computeOffset(after(prev, style(300, 0))));

		// spacing ranges that differ keep the boxes apart
		prev = line(style(0, 200));
		NodeStyle ranged = style(300, 0);
		ranged.startRange.low = 1;
		assertEquals(300, LayoutCalculator.computeOffset(after(prev, ranged)));
		((NodeStyle) ((NodeBox) prev.node).style).startRange.low = 1;
		assertEquals(100, LayoutCalculator.computeOffset(after(prev, ranged)));
	}

	@Test
	public void computeMarginsAddsTheIndentOfTheDirection()
	{
		NodeStyle s = style(0, 0);
		s.borders.sides[1] = border(100);
		s.leftIndent = 300;
		assertEquals(420, LayoutCalculator.computeMargins(line(s)));
		s.leftIndent = -200;
		assertEquals(120, LayoutCalculator.computeMargins(line(s)));
		s.rightToLeft = true;
		assertEquals(200, LayoutCalculator.computeMargins(line(s)));

		// a line holding only a spacer drops the indent
		s.rightToLeft = false;
		s.leftIndent = 300;
		ChainableWidget w = line(s);
		SpacerNode spacer = new SpacerNode();
		spacer.typeCode = 1;
		spacer.container = w;
		w.startChild = w.endChild = spacer;
		assertEquals(120, LayoutCalculator.computeMargins(w));
	}

	@Test
	public void distributeExtraSplitsTheRest()
	{
		ChainableWidget w = line(style(0, 0));
		w.getMetrics().baseSize = 200;
		w.getMetrics().trailingExtent = 40;
		LayoutCalculator.distributeExtra(w, 251);
		assertEquals(25, w.getMetrics().extraBefore);
		assertEquals(26, w.getMetrics().extraAfter);
		assertEquals(160, w.columnCount);
		LayoutCalculator.distributeExtra(w, 149);
		assertEquals(-25, w.getMetrics().extraBefore);
		assertEquals(-26, w.getMetrics().extraAfter);
	}

	@Test
	public void widthAndRoundingRules()
	{
		ChainableWidget w = line(style(0, 0));
		w.getContainer().startInset = 200;
		w.getContainer().endInset = 100;
		((NodeStyle) ((NodeBox) w.node).style).leftIndent = 50;
		assertEquals(550, LayoutCalculator.availableWidth(w, 1000, 100));
		assertEquals(0, LayoutCalculator.availableWidth(w, 300, 100));

		assertEquals(30, LayoutCalculator.roundUpToMultiple(25, 10));
		assertEquals(30, LayoutCalculator.roundUpToMultiple(30, 10));
		assertEquals(10, LayoutCalculator.roundUpToMultiple(0, 10));
		assertEquals(7, LayoutCalculator.roundUpToMultiple(7, 0));
		assertEquals(LayoutCalculator.defaultValue, LayoutCalculator.clampNonNegative(-5));
		assertEquals(0, LayoutCalculator.clampNonNegative(0));
	}

	@Test
	public void fixedExtentMatchesBorderSides()
	{
		NodeStyle s = style(0, 0);
		ChainableWidget w = line(s);
		// unbordered: never
		assertFalse(LayoutCalculator.resolveFixedExtent(w, true));
		s.borders.sides[0] = border(100);
		// no neighbour: only side 0
		assertTrue(LayoutCalculator.resolveFixedExtent(w, true));
		s.startSide = 2;
		assertFalse(LayoutCalculator.resolveFixedExtent(w, true));
		// a required side decides alone
		s.requiredStartSide = 2;
		assertTrue(LayoutCalculator.resolveFixedExtent(w, true));
		// the start edge against the neighbour's end side
		s.requiredStartSide = -1;
		ChainableWidget other = line(style(0, 0));
		((NodeStyle) ((NodeBox) other.node).style).endSide = 2;
		((NodeBox) w.node).leftEdge.first = (ElementNode) other.startChild;
		((ElementNode) other.startChild).size = 0;
		((ElementNode) other.startChild).definition = (NodeBox) other.node;
		assertTrue(LayoutCalculator.resolveFixedExtent(w, true));
		((NodeStyle) ((NodeBox) other.node).style).endSide = 1;
		assertFalse(LayoutCalculator.resolveFixedExtent(w, true));
	}

	@Test
	public void trailingSpaceRules()
	{
		ChainableWidget w = line(style(0, 200));
		assertFalse(LayoutCalculator.shouldSkipLayout(w));
		// not the paragraph's last part
		w.partCount = 2;
		assertTrue(LayoutCalculator.shouldSkipLayout(w));
		w.partCount = 1;

		// ending on a flagged boundary break (type 21577)
		FlaggedNode brk = new FlaggedNode();
		brk.nodeType = 21577;
		brk.typeCode = 1;
		brk.container = w;
		w.endChild = brk;
		assertFalse(LayoutCalculator.hasBoundaryBreak(w));
		brk.flagged = true;
		assertTrue(LayoutCalculator.hasBoundaryBreak(w));
		assertTrue(LayoutCalculator.shouldSkipLayout(w));
		// but never for lines in a kind-2 container
		((NodeBox) w.node).containerType.typeId = 2;
		assertFalse(LayoutCalculator.shouldSkipLayout(w));
	}
}
