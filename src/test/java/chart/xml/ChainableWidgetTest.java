/*
 * Checks how ChainableWidget chains neighbouring widgets, measures the chain gap, merges borders
 * with a neighbouring paragraph, groups with a spacer and removes run elements. Widgets are wired
 * into paragraph boxes and linked lists by hand.
 */
package chart.xml;

import static org.junit.Assert.*;

import org.junit.Test;

public class ChainableWidgetTest
{
	static ChainableWidget widget(NodeBox box, BaseNode container, int start, int width)
	{
		ChainableWidget w = new ChainableWidget();
		w.parent = box;
		w.container = container;
		w.start = start;
		w.width = width;
		return w;
	}

	@Test
	public void widgetsEndToEndChainAndOverlappingOrHiddenOnesDoNot()
	{
		NodeBox box = new NodeBox();
		box.style = new NodeStyle();
		BaseNode container = new DefaultContainer();
		// a covers 0 to 10 and b starts at 10, so a chains to b; c starts at 15, inside b, so b
		// does not chain.
		ChainableWidget a = widget(box, container, 0, 10), b = widget(box, container, 10, 10), c = widget(box, container, 15, 10);
		a.next = b;
		b.previous = a;
		b.next = c;
		c.previous = b;
		assertTrue(a.isChained());
		assertFalse(b.isChained());
		assertSame(b, a.lastInChain());
		assertSame(a, b.firstInChain());
		a.styleFlags = 3;
		// Hiding a widget clears its styleFlags and breaks its chain.
		a.setVisible(false);
		assertFalse(a.isChained());
		assertEquals(0, a.styleFlags);
	}

	@Test
	public void chainGapLeavesOutTheTrailingMarginRun()
	{
		ChainableWidget w = new ChainableWidget();
		ElementNode text = new ElementNode(), margin = new ElementNode();
		text.typeCode = margin.typeCode = 1;
		text.start = 10;
		text.size = 30;
		margin.start = 40;
		margin.size = 10;
		margin.margin = true;
		text.next = margin;
		w.startChild = text;
		// The text run spans 10 to 40; the trailing margin run from 40 to 50 is left out, leaving
		// 30.
		assertEquals(30, ChainableWidget.computeChainGap(w));
	}

	static NodeBox paragraph(NodeStyle format)
	{
		NodeBox box = new NodeBox();
		box.style = format;
		return box;
	}

	@Test
	public void bordersMergeWithANeighbourOfTheSameBordersAndFrame()
	{
		NodeStyle shared = new NodeStyle();
		NodeBox upper = paragraph(shared), lower = paragraph(shared);
		upper.next = lower;
		lower.previous = upper;
		ChainableWidget last = new ChainableWidget();
		last.box = upper;
		// The next paragraph shares the same style, so the guard blocks; a border of width 4 on
		// the lower paragraph, or a partCount of 2, clears it.
		assertTrue(last.getHelper().hasBlockingGuard(false));
		NodeStyle boxed = new NodeStyle();
		Border left = new BorderImpl();
		left.width = 4;
		left.lineStyle = 1;
		boxed.getBorders().sides[1] = left;
		lower.style = boxed;
		assertFalse(last.getHelper().hasBlockingGuard(false));
		lower.style = shared;
		last.partCount = 2;
		assertFalse(last.getHelper().hasBlockingGuard(false));
	}

	@Test
	public void aWidgetWithoutAMarkerIsNotGroupedWithASpacer()
	{
		NodeBox box = paragraph(new NodeStyle());
		box.prevBox = new AnchorNode();
		ChainableWidget w = widget(box, new DefaultContainer(), 0, 10);
		w.resolved = w.measured = true;
		// Although resolved and measured, with a previous anchor box but no marker, the widget is
		// not grouped.
		assertFalse(w.isGroupedWithSpacer());
	}

	@Test
	public void removingARunsOnlyElementEmptiesTheRun()
	{
		NodeBox box = new NodeBox();
		ChainableWidget w = new ChainableWidget();
		w.parent = box;
		ElementNode before = new ElementNode(), only = new ElementNode(), after = new ElementNode();
		before.next = only;
		only.previous = before;
		only.next = after;
		after.previous = only;
		w.startChild = w.endChild = only;
		// Removing the only element clears both run ends and links its neighbours to each other.
		w.removeChild(only, true);
		assertNull(w.startChild);
		assertNull(w.endChild);
		assertSame(after, before.next);
		assertSame(before, after.previous);
	}
}
