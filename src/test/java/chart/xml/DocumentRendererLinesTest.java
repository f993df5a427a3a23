package chart.xml;

import static org.junit.Assert.*;

import app.util.Range;
import org.junit.Test;

public class DocumentRendererLinesTest
{
	DocumentNode doc;
	ListContainer cell;
	ChainableWidget[] lines;

	// A document (body 100000 high) holding a cell 10000 wide with n one-line paragraphs, each
	// 1000 high, their text width wide; none laid out yet.
	void build(int n, int width)
	{
		doc = DocumentRendererFloatsTest.story(100000);
		cell = new ListContainer();
		cell.type = 2;
		cell.width = 10000;
		CellFormat format = new CellFormat();
		format.grid = new ColumnGrid();
		cell.data = format;
		doc.appendChild(cell);
		lines = new ChainableWidget[n];
		for (int i = 0; i < n; i++)
		{
			ChainableWidget l = LayoutCalculatorTest.line(LayoutCalculatorTest.style(0, 0));
			((NodeBox) l.box).parent = cell;
			l.firstChild.width = width;
			l.invalid = 1;
			cell.appendChild(l);
			lines[i] = l;
		}
	}

	// a float (anchor kind 3, above the text) placed at the bounds in the document's float list
	FloatingShape addFloat(Range bounds)
	{
		FloatingShape f = new FloatingShape();
		f.node = new ElementNode();
		f.node.anchorKind = 3;
		f.bounds = bounds;
		doc.getFloats(true).items.add(f);
		return f;
	}

	// the line's run and n - 1 copies after it: its words
	static void words(ChainableWidget l, int n)
	{
		for (LayoutNode e = l.firstChild; --n > 0; e = e.next)
		{
			e.next = ((ElementNode) e).clone();
			e.next.previous = e;
			l.endChild = (LinkTarget) e.next;
		}
	}

	// the content width, left and top of each line of the chain from l on
	static String chain(ChainableWidget l)
	{
		String s = "";
		for (ChainableWidget last = l.getLastInChain();; l = (ChainableWidget) l.next)
		{
			s += LineLayouter.contentWidth(l) + " " + l.offsetX + " " + l.top;
			if (l == last)
				return s;
			s += ", ";
		}
	}

	@Test
	public void linesBreakWhereTheyAreWiderThanTheirRoom()
	{
		// three 4000-wide words in the 10000-wide column: two lines, the last one returned
		build(1, 4000);
		words(lines[0], 3);
		BreakResult r = new DocumentRenderer(0).findBreakPoint(lines[0], 100000, false);
		assertSame(lines[0].next, r.line);
		assertEquals("8000 0 0, 4000 0 1000", chain(lines[0]));
		// beside a float at 0..3000 x 0..1500 a line has 7000
		build(1, 4000);
		words(lines[0], 3);
		addFloat(new Range(0, 0, 3000, 1500));
		new DocumentRenderer(0).findBreakPoint(lines[0], 100000, false);
		assertEquals("4000 3000 0, 4000 3000 1000, 4000 0 2000", chain(lines[0]));
		// a next line with a word wider than that goes below the float
		build(1, 4000);
		words(lines[0], 2);
		lines[0].firstChild.next.width = 8000;
		addFloat(new Range(0, 0, 3000, 1500));
		new DocumentRenderer(0).findBreakPoint(lines[0], 100000, false);
		assertEquals("4000 3000 0, 8000 0 1500", chain(lines[0]));
		// a word wider than the room stays whole on its own line
		build(1, 12000);
		words(lines[0], 2);
		lines[0].firstChild.next.width = 4000;
		new DocumentRenderer(0).findBreakPoint(lines[0], 100000, false);
		assertEquals("12000 0 0, 4000 0 1000", chain(lines[0]));
	}

	// A table between two paragraphs: the search runs over it, the line after it starts at its bottom.
	@Test
	public void findBreakPointRunsOverATableAmongTheLines()
	{
		build(2, 3000);
		TableNode table = new TableNode();
		table.offsetX = 1000;
		table.width = 3000;
		cell.appendChild(table);
		cell.appendChild(lines[1]);
		lines[0].format.anchoredObjects = doc.getFloats(true);
		assertSame(lines[1], new DocumentRenderer(0).findBreakPoint(lines[0], 100000, false).line);
		assertEquals(4000, lines[1].top);
	}

	@Test
	public void findBreakPointStacksLinesUpToABreakOrPastTheLimit()
	{
		build(5, 3000);
		// the second line ends in a break: the scan stops there
		((ElementNode) lines[1].endChild).type = 21577;
		BreakResult r = new DocumentRenderer(0).findBreakPoint(lines[0], 100000, false);
		assertSame(lines[1], r.line);
		assertEquals(0, r.status);
		assertEquals(0, lines[0].top);
		assertEquals(1000, lines[1].top);
		assertEquals(1000, lines[1].height);
		assertTrue(lines[1].isLaidOut());
		assertFalse(lines[2].isLaidOut());

		// no break: the first line crossing 1500 is the break, two more lines are laid out
		build(5, 3000);
		r = new DocumentRenderer(0).findBreakPoint(lines[0], 1500, false);
		assertSame(lines[1], r.line);
		assertEquals(0, r.status);
		assertEquals(3000, lines[3].top);
		assertFalse(lines[4].isLaidOut());
	}

	@Test
	public void linesGoBesideOrBelowAFloat()
	{
		// 6000 is left beside a float 1500 high: lines 3000 wide move in past it
		build(2, 3000);
		addFloat(new Range(0, 0, 4000, 1500));
		new DocumentRenderer(0).findBreakPoint(lines[0], 100000, false);
		assertEquals(0, lines[0].top);
		assertEquals(4000, lines[0].offsetX);
		assertEquals(1000, lines[1].top);
		assertEquals(4000, lines[1].offsetX);
		assertFalse(lines[0].wrapped);
		// laid out again once the float has gone, the line is back at its margin
		doc.getFloats(false).items.clear();
		lines[0].invalidate(1);
		new DocumentRenderer(0).findBreakPoint(lines[0], 100000, false);
		assertEquals(0, lines[0].offsetX);

		// 8000 wide: the first goes below the float, the next under it
		build(2, 8000);
		addFloat(new Range(0, 0, 4000, 1500));
		new DocumentRenderer(0).findBreakPoint(lines[0], 100000, false);
		assertEquals(1500, lines[0].top);
		assertEquals(0, lines[0].offsetX);
		assertTrue(lines[0].wrapped);
		assertTrue(lines[0].shifted);
		assertEquals(2500, lines[1].top);
		// a float in the middle leaves two runs too narrow: down in whole line steps, to 2000
		build(1, 8000);
		addFloat(new Range(3000, 0, 3000, 1500));
		new DocumentRenderer(0).findBreakPoint(lines[0], 100000, false);
		assertEquals(2000, lines[0].top);

		// without float-aware layout (a line in a floating widget) the float is not looked at
		build(1, 8000);
		addFloat(new Range(0, 0, 4000, 1500));
		ChainableWidget frame = new ChainableWidget();
		frame.floating = true;
		frame.appendChild(doc);
		new DocumentRenderer(0).findBreakPoint(lines[0], 100000, false);
		assertEquals(0, lines[0].top);
	}

	// A float anchored in a line that is locked (kept as laid out) moves after the line was laid
	// out: layout restarts from the line before (5), or, in compat mode, the float is suppressed
	// when it is the first line (3).
	@Test
	public void findBreakPointRestartsWhenAnAnchoredFloatMoved()
	{
		build(3, 3000);
		FloatingShape f = addFloat(new Range(0, 50000, 1000, 1000));
		f.node.parent = lines[2];
		lines[2].format.anchoredObjects = doc.getFloats(false);
		DocumentRenderer renderer = new DocumentRenderer(0);
		assertEquals(0, renderer.findBreakPoint(lines[0], 100000, false).status);
		lines[2].locked = true;
		f.bounds = new Range(0, 60000, 1000, 1000);
		lines[0].invalidate(1);
		BreakResult r = renderer.findBreakPoint(lines[1], 100000, false);
		assertSame(lines[0], r.line);
		assertEquals(5, r.status);
		assertTrue(lines[0].isLaidOut());
		assertEquals(0, lines[0].top);

		build(2, 3000);
		doc.settings = new Settings();
		doc.settings.compatMode = true;
		f = addFloat(new Range(0, 50000, 1000, 1000));
		f.node.type = 25604;
		f.node.parent = lines[0];
		f.node.next = lines[0].firstChild;
		lines[0].firstChild = f.node;
		lines[0].format.anchoredObjects = doc.getFloats(false);
		assertEquals(0, renderer.findBreakPoint(lines[0], 100000, false).status);
		lines[0].locked = true;
		f.bounds = new Range(0, 60000, 1000, 1000);
		r = renderer.findBreakPoint(lines[0], 100000, false);
		assertSame(lines[0], r.line);
		assertEquals(3, r.status);
		assertTrue(f.suppressed);
	}

	@Test
	public void simpleAnchorRules()
	{
		build(2, 3000);
		assertFalse(DocumentRenderer.isSimpleAnchor(cell));
		assertFalse(DocumentRenderer.isSimpleAnchor(lines[0]));
		ChainableWidget empty = LayoutCalculatorTest.line(LayoutCalculatorTest.style(0, 0));
		empty.startChild = null;
		assertTrue(DocumentRenderer.isSimpleAnchor(empty));

		// a line starting with a column break in a two-column cell fitting its content
		CellFormat format = (CellFormat) cell.data;
		format.grid.columns = new int[] { 5000, 5000 };
		format.fitContent = true;
		((ElementNode) lines[0].startChild).type = 21858;
		assertTrue(DocumentRenderer.isSimpleAnchor(lines[0]));
		// not when a block before the last has exact negative spacing
		NodeStyle style = (NodeStyle) ((NodeBox) lines[0].node).style;
		style.lineSpacingRule = 2;
		style.lineSpacing = -100;
		assertFalse(DocumentRenderer.isSimpleAnchor(lines[0]));
	}

	// In a table on a line grid a line is fitted in grid steps against the table's floats (kind 4).
	@Test
	public void tableLinesSnapToTheirGrid()
	{
		TableNode table = new TableNode();
		table.width = 10000;
		ChainableWidget line = LayoutCalculatorTest.line(LayoutCalculatorTest.style(0, 0));
		((NodeBox) line.box).parent = table;
		line.getContainer().gridPitch = 1000;
		line.firstChild.width = 8000;
		table.appendChild(line);
		FloatingShape f = new FloatingShape();
		f.node = new ElementNode();
		f.node.anchorKind = 4;
		// it starts halfway down the line's band: the grid step's band catches it
		f.bounds = new Range(3000, 500, 3000, 1000);
		table.floats.items.add(f);
		new DocumentRenderer(0).findBreakPoint(line, 100000, false);
		assertEquals(1000, line.spacing);
		assertEquals(2000, line.top);
	}
}
