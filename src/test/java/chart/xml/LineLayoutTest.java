package chart.xml;

import static org.junit.Assert.*;

import app.util.Rectangle;
import app.util.RegionList;
import java.util.ArrayList;
import org.junit.Test;

public class LineLayoutTest
{
	// A widget of a paragraph box, width 10pt, height 12pt, placed at (1pt, 2pt), with room of 1pt
	// above and 0.5pt below its content and border extents 0.2pt/0.1pt (thousandths of a point).
	static ChainableWidget widget(NodeStyle style, int start)
	{
		NodeBox box = new NodeBox();
		box.style = style;
		ChainableWidget w = new ChainableWidget();
		w.box = box;
		w.parent = box;
		w.source = new ElementNode();
		w.start = start;
		w.width = 10000;
		w.height = 12000;
		w.offsetX = 1000;
		w.offsetY = 2000;
		w.padding.top = 300;
		w.padding.bottom = 400;
		LayoutMetrics data = w.getLayoutData();
		data.topInset = 1000;
		data.bottomInset = 500;
		data.topBorder = 200;
		data.bottomBorder = 100;
		return w;
	}

	static NodeStyle tabs(int[] ids, int[] kinds)
	{
		NodeStyle style = new NodeStyle();
		style.tabs = new ArrayKey(null, false);
		style.tabs.ids = ids;
		style.tabs.listIds = kinds;
		style.tabs.extraIds = new int[ids.length];
		return style;
	}

	@Test
	public void barTabsGiveOneSegmentDownTheLineMirroredInRightToLeftText()
	{
		// a bar stop (kind 4) at 1.5pt and a plain stop at 3pt
		NodeStyle style = tabs(new int[] {1500, 3000}, new int[] {4, 0});
		LineLayout line = new LineLayout(widget(style, 0));
		ArrayList<LineSegment> segments = line.buildSegments();
		assertEquals(1, segments.size());
		LineSegment bar = segments.get(0);
		assertEquals(1.5f, bar.x, 1e-6);
		// from the room above (1pt) to the height less the room below (11.5pt), moved down by 2pt
		assertEquals(3f, bar.top, 1e-6);
		assertEquals(10.5f, bar.length, 1e-6);
		assertSame(segments, line.buildSegments());

		style.rightToLeft = true;
		assertEquals(8.5f, new LineLayout(widget(style, 0)).buildSegments().get(0).x, 1e-6);
		// a later stop at the same place replaces the bar
		style = tabs(new int[] {1500, 1500}, new int[] {4, 0});
		assertTrue(new LineLayout(widget(style, 0)).buildSegments().isEmpty());
		// a line ending in a drawing container inside a hidden box draws no bar
		ChainableWidget w = widget(tabs(new int[] {1500}, new int[] {4}), 0);
		((ElementNode) w.source).type = 21537;
		NodeBox hidden = new NodeBox();
		hidden.hidden = true;
		w.box.parent = hidden;
		assertTrue(new LineLayout(w).buildSegments().isEmpty());
		// a paragraph without tab stops has no bars
		assertTrue(new LineLayout(widget(new NodeStyle(), 0)).buildSegments().isEmpty());
	}

	@Test
	public void aBarTabWithoutExtraIdsStillGivesItsSegment()
	{
		NodeStyle style = new NodeStyle();
		style.tabs.ids = new int[] {1500};
		style.tabs.listIds = new int[] {4};
		assertEquals(1, new LineLayout(widget(style, 0)).buildSegments().size());
	}

	@Test
	public void boundsSpanTheBorderBoxOfTheLineInPoints()
	{
		LineLayout line = new LineLayout(widget(new NodeStyle(), 0));
		Rectangle bounds = line.computeBounds();
		// left: the border gap (20) before the placed x; top/bottom: the padding inside the height
		assertEquals(0.98f, bounds.x, 1e-6);
		assertEquals(2.3f, bounds.y, 1e-6);
		assertEquals(10.04f, bounds.width, 1e-6);
		assertEquals(11.3f, bounds.height, 1e-6);
		assertSame(bounds, line.computeBounds());
	}

	@Test
	public void regionsCoverEachChainedWidgetOfTheLine()
	{
		ChainableWidget first = widget(new NodeStyle(), 0), second = widget(new NodeStyle(), 10000);
		second.offsetX = 11000;
		first.next = second;
		second.previous = first;
		RegionList regions = new LineLayout(first).computeRegions();
		assertEquals(2, regions.size);
		// top: room above plus top border extent; bottom: height less room below and bottom extent
		Rectangle r = regions.items.get(0);
		assertEquals(0.98f, r.x, 1e-6);
		assertEquals(3.2f, r.y, 1e-6);
		assertEquals(10.04f, r.width, 1e-6);
		assertEquals(10.2f, r.height, 1e-6);
		assertEquals(10.98f, regions.items.get(1).x, 1e-6);
	}

	@Test
	public void aChildOfAStretchingParentReachesItsLimitUnlessItsElementIsFixed()
	{
		RootNode document = new RootNode();
		ElementNode run = new ElementNode(), frame = new ElementNode(), owner = new ElementNode();
		run.id = frame.id = 7;
		frame.type = 21537;
		document.nodes.add(run);
		document.nodes.add(frame);
		owner.document = document;
		ChainableWidget w = widget(new NodeStyle(), 0);
		w.owner = owner;
		w.source = run;
		ParentBox parent = new ParentBox();
		parent.flags = 2048;
		parent.limit = 1000;
		w.box.parent = parent;
		w.getLayoutData().bottomInset = 50;
		LineLayout line = new LineLayout(w);
		assertEquals(900, line.computeExtraSpacing(100, 200, w));
		// too tall for the limit, or a fixed frame: the height stays
		assertEquals(950, line.computeExtraSpacing(100, 950, w));
		frame.fixed = true;
		assertEquals(200, line.computeExtraSpacing(100, 200, w));
		// a parent without the stretch flag leaves it too
		frame.fixed = false;
		parent.flags = 0;
		assertEquals(200, line.computeExtraSpacing(100, 200, w));
	}
}
