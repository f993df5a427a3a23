package chart.xml;

import static org.junit.Assert.*;

import app.util.Range;
import java.util.ArrayList;
import java.util.Arrays;
import org.junit.Test;

public class DocumentRendererFloatsTest
{
	// a story: a document node (layout type 1) whose body is height high
	static DocumentNode story(int height)
	{
		DocumentNode doc = new DocumentNode(null)
		{
			public int getNodeType()
			{
				return 1;
			}
		};
		doc.height = height;
		doc.floats = new FloatList();
		return doc;
	}

	// a cell of the story at (0, top), 1000 square
	static ListContainer cell(LayoutNode doc, int top)
	{
		ListContainer c = new ListContainer();
		c.type = 2;
		c.offsetY = top;
		c.width = 1000;
		c.height = 1000;
		doc.appendChild(c);
		return c;
	}

	// a laid-out node of the cell, offset down it and extent high (along the flow)
	static LayoutNode node(LayoutNode cell, int offset, int extent)
	{
		LayoutNode n = new LayoutNode();
		n.offsetX = offset;
		n.width = extent;
		cell.appendChild(n);
		return n;
	}

	// the float of a shape element of anchor kind in parent (none when null), placed at x, y, w, h
	static FloatingShape shape(FloatList list, LayoutNode parent, int kind, int x, int y, int w, int h)
	{
		FloatingShape f = new FloatingShape();
		f.node = new ElementNode();
		f.node.anchorKind = kind;
		if (parent != null)
			parent.appendChild(f.node);
		f.target = new Range(x, y, w, h);
		f.place();
		f.minGap = 50;
		list.items.add(f);
		return f;
	}

	static String runs(ArrayList<Span> runs)
	{
		StringBuilder sb = new StringBuilder();
		for (Span s : runs)
			sb.append(s.start).append("..").append(s.end).append(' ');
		return sb.toString().trim();
	}

	@Test
	public void subtractRangesCutsRunsAndEndsTheSegment()
	{
		ArrayList<Span> r = new ArrayList<>(Arrays.asList(new Span(0, 1000)));
		WrapRegion[] mid = { new WrapRegion(300, 0, 200, 100) };
		assertEquals(1000, DocumentRenderer.subtractRanges(r, 0, 1000, mid, 50, 400));
		assertEquals("0..300 500..1000", runs(r));
		// one float over both runs: the pieces stay in order
		assertEquals(1000, DocumentRenderer.subtractRanges(r, 0, 1000, new WrapRegion[] { new WrapRegion(250, 0, 350, 100) }, 50, 400));
		assertEquals("0..250 600..1000", runs(r));
		// a float whose top (from segStart 100) is past maxTop cuts nothing and ends the segment there
		assertEquals(600, DocumentRenderer.subtractRanges(r, 100, 1000, new WrapRegion[] { new WrapRegion(0, 700, 1000, 50) }, 50, 400));
		assertEquals("0..250 600..1000", runs(r));
		// remainders no wider than the least run width are dropped, with the run
		r = new ArrayList<>(Arrays.asList(new Span(0, 1000)));
		DocumentRenderer.subtractRanges(r, 0, 1000, new WrapRegion[] { new WrapRegion(20, 0, 960, 100) }, 50, 400);
		assertTrue(r.isEmpty());
	}

	@Test
	public void findRunsCutsAroundTheStoryFloats()
	{
		DocumentNode doc = story(700);
		FloatingShape behind = shape(doc.floats, null, 3, 0, 0, 100, 1000);
		behind.node.layout = new ShapeLayout();
		behind.node.layout.behindText = true;
		shape(doc.floats, null, 3, 300, 0, 200, 1000);
		shape(doc.floats, null, 3, 900, 100, 80, 300);
		shape(doc.floats, null, 3, 100, 800, 100, 100);
		shape(doc.floats, null, 3, 100, 600, 100, 100);
		// the first float (behind the text) is before the first eligible one and is passed over;
		// the one below the body (800 > 700) too; 900..980 leaves 20 on the right (dropped); the
		// one at 600, past maxTop 400, ends the segment
		RunSet set = new DocumentRenderer(doc).findRuns(new Range(0, 0, 1000, 1000), 0, 1000, 0, 1000, 400);
		assertEquals("0..300 500..900", runs(set.runs));
		assertEquals(600, set.limit);
		assertEquals(400, set.nextTop);
		assertEquals(3, set.count);
		assertFalse(set.spansAll);

		// in a table floats of kind 4 count; a full-width one, 100 away from text, is cut to the gutter
		// band (0..300 down), which sets where to try next
		TableNode table = new TableNode();
		FloatingShape full = shape(table.floats, null, 4, 200, 300, 400, 200);
		full.wrapStyle.type = 1;
		full.wrapStyle.distance = 100;
		set = new DocumentRenderer(table).findRuns(new Range(0, 0, 1000, 1000), 0, 1000, 0, 300, 400);
		assertEquals("0..100 700..1000", runs(set.runs));
		assertEquals(300, set.nextTop);
		assertEquals(1000, set.limit);
		assertTrue(set.spansAll);
	}

	@Test
	public void splitSectionMovesFloatsToTheirAnchors()
	{
		DocumentNode doc = story(5000);
		doc.floats = null;
		ListContainer c1 = cell(doc, 0), c2 = cell(doc, 1000);
		DocumentRenderer r = new DocumentRenderer(doc);
		assertFalse(r.splitSection(new TableNode()));
		assertFalse(r.splitSection(c2));
		doc.floats = new FloatList();
		// its cell does not follow its anchor: it stays
		FloatingShape stays = shape(doc.floats, c1, 3, 0, 0, 10, 10);
		stays.anchor = c2;
		assertFalse(r.splitSection(c2));
		assertSame(c1, stays.node.parent);

		// a float in a table of c2 anchored at c1: the table goes to the end of c2, the float's line
		// to c1, after c1's last line
		ChainableWidget last = new ChainableWidget();
		c1.appendChild(last);
		TableNode table = new TableNode();
		c2.appendChild(table);
		node(c2, 0, 10);
		ChainableWidget line = new ChainableWidget();
		line.data = new LineInfo(line, null);
		table.appendChild(line);
		FloatingShape inTable = shape(doc.floats, line, 3, 0, 0, 10, 10);
		inTable.anchor = c1;
		FloatingShape moves = shape(doc.floats, c2, 3, 0, 0, 10, 10);
		moves.anchor = c1;
		assertTrue(r.splitSection(c2));
		assertSame(table, c2.getTail());
		assertSame(c1, line.parent);
		assertSame(last, line.data.previousLine);
		assertSame(c1, moves.node.parent);
		assertNull(moves.anchor);
		assertSame(c2, stays.anchor);
	}

	@Test
	public void splitSectionRelaysTheNodesNearAFloatOfAnotherStory()
	{
		DocumentNode doc = story(5000);
		ListContainer c1 = cell(doc, 0), c2 = cell(doc, 500);
		LayoutNode n1 = node(c1, 0, 50), n2 = node(c1, 400, 100), n3 = node(c1, 800, 100);
		LayoutNode m1 = node(c2, 100, 50), m2 = node(c2, 300, 50);
		// a positioned node at 750, 20 high, keeping 100 above it: its band is 650..770
		PositionedNode p = new PositionedNode();
		p.offsetX = 750;
		p.width = 20;
		Insets inset = new Insets();
		inset.top = 100;
		p.data = new PositionData();
		((PositionData) p.data).value = inset;
		c1.appendChild(p);
		// laid out in a line of a header, not yet placed
		FloatingShape f = shape(doc.floats, new LayoutNode(), 3, 100, 300, 200, 200);
		f.bounds = null;
		ChainableWidget w = new ChainableWidget();
		InlineAnchor at = new InlineAnchor();
		w.appendChild(at);
		f.context = at;
		assertTrue(new DocumentRenderer(doc).splitSection(c2));
		assertSame(c2, f.node.parent);
		assertTrue(w.needsRelayout);
		assertTrue(f.isPlaced());
		// 10 points (200) round 300..500 is 100..700 down the page: n2 (400..500) and m1 (600..650,
		// its cell starting at 500) and p lie in it and are laid out again
		assertFalse(n2.hasLayout());
		assertFalse(m1.hasLayout());
		assertFalse(p.hasLayout());
		assertTrue(n1.hasLayout() && n3.hasLayout() && m2.hasLayout());
	}
}
