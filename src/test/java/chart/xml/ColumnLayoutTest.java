package chart.xml;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import app.util.Range;
import org.junit.Test;

public class ColumnLayoutTest
{
	private static ListContainer column(int left, int top, int width, int height)
	{
		ListContainer c = new ListContainer();
		c.left = left;
		c.top = top;
		c.width = width;
		c.height = height;
		return c;
	}

	// Sets the parts into the column, chained in order.
	private static LayoutPart[] fill(ListContainer column, LayoutPart... parts)
	{
		for (int i = 0; i < parts.length; i++)
		{
			parts[i].parent = column;
			if (i > 0)
				parts[i - 1].next = parts[i];
		}
		column.firstPart = parts[0];
		column.lastPart = parts[parts.length - 1];
		return parts;
	}

	private static LayoutPart part(LayoutPart p, int top, int height)
	{
		p.top = top;
		p.height = height;
		return p;
	}

	private static LayoutPart part(int top, int height)
	{
		return part(new LayoutPart(), top, height);
	}

	// A page state laying out a column other than the main one.
	private static LayoutState page(ListContainer... columns)
	{
		LayoutState state = new LayoutState();
		state.mainColumn = new ListContainer();
		state.current = new ListContainer();
		for (ListContainer c : columns)
			state.pageColumns.add(c);
		return state;
	}

	private static FloatItem floatAt(int x, int y, int width, int height)
	{
		FloatItem item = new FloatItem();
		item.frame = new FloatFrame(new Range(x, y, width, height));
		return item;
	}

	private static int[] tops(LayoutPart... parts)
	{
		int[] t = new int[parts.length];
		for (int i = 0; i < parts.length; i++)
			t[i] = parts[i].top;
		return t;
	}

	@Test
	public void pageColumnSpreadsSpareHeightOverBands()
	{
		// 1000 high, the parts end at 400: the 600 spare make two gaps of 300
		ListContainer col = column(0, 100, 500, 1000);
		LayoutPart[] p = fill(col, part(0, 100), part(100, 200), part(300, 100));
		new ColumnLayout(page(col)).layout();
		assertArrayEquals(new int[] { 0, 400, 900 }, tops(p));
	}

	@Test
	public void spacersJoinTheBandBeforeThemAndFullColumnsStay()
	{
		ListContainer col = column(0, 0, 500, 1000);
		LayoutPart[] p = fill(col, part(0, 100), part(new SpacerPart(), 100, 50), part(150, 250));
		new ColumnLayout(page(col)).layout();
		assertArrayEquals(new int[] { 0, 100, 750 }, tops(p));

		// no spare height: nothing moves
		ListContainer full = column(0, 0, 500, 400);
		p = fill(full, part(0, 100), part(100, 300));
		new ColumnLayout(page(full)).layout();
		assertArrayEquals(new int[] { 0, 100 }, tops(p));
	}

	@Test
	public void floatsHoldPartsBesideThemAndShiftWithTheirBand()
	{
		ListContainer col = column(0, 0, 500, 1000);
		LayoutPart[] p = fill(col, part(0, 100), part(100, 100), part(200, 100), part(300, 100));
		LayoutState state = page(col);
		// straddles the left edge down to 150: the first part does not close a band
		state.floats.add(floatAt(-50, 0, 100, 150));
		// lies inside from 250 to 320: the third part ends beside it and leaves its band open
		FloatItem inner = floatAt(200, 250, 100, 70);
		state.floats.add(inner);
		new ColumnLayout(state).layout();
		// bands [p0, p1], [p2, p3]; 600 spare in one gap, which the inner float's band moves by
		assertArrayEquals(new int[] { 0, 100, 800, 900 }, tops(p));
		assertEquals(600, inner.shift);
	}

	@Test
	public void aFloatNoBandTakesStaysPut()
	{
		// 602 spare make two gaps of 301; the float lies below every part's offset
		ListContainer col = column(0, 0, 500, 1002);
		fill(col, part(0, 100), part(100, 200), part(300, 100));
		LayoutState state = page(col);
		FloatItem below = floatAt(200, 450, 100, 50);
		state.floats.add(below);
		new ColumnLayout(state).layout();
		assertEquals(0, below.shift);
	}

	@Test
	public void partsTiedToTheirAnchorStayInTheirBand()
	{
		RowNode row = new RowNode();
		ListContainer col = column(0, 0, 500, 1000);
		col.parent = row;
		ChainableWidget inRow = new ChainableWidget();
		inRow.parent = row;
		LayoutPart grid = part(new GridPart(), 100, 100);
		grid.getStyle().wrap = 1;
		grid.anchor = new GridPart();
		LayoutPart[] p = fill(col, part(0, 100), grid, part(200, 100), part(300, 100));
		// anchored in its own row
		p[0].anchor = inRow;
		new ColumnLayout(page(col)).layout();
		assertArrayEquals(new int[] { 0, 100, 200, 900 }, tops(p));
	}

	@Test
	public void headersAndFootersJoinOnlyWhenNotMeasuring()
	{
		ListContainer col = column(0, 0, 500, 1000);
		LayoutPart[] p = fill(col, part(0, 100), part(100, 100));
		col.header = new ColumnHeader();
		col.header.parent = col;
		col.header.height = 100;
		LayoutState state = page(col);
		new ColumnLayout(state).layout();
		// three bands, 800 spare: the header, last in the flow, goes down by two gaps
		assertArrayEquals(new int[] { 0, 500, 800 }, tops(p[0], p[1], col.header));

		fill(col, part(p[0], 0, 100), part(p[1], 100, 100));
		col.header.top = 0;
		state.measuring = true;
		new ColumnLayout(state).layout();
		assertArrayEquals(new int[] { 0, 900, 0 }, tops(p[0], p[1], col.header));
	}

	@Test
	public void mainColumnBalancesEachMultiColumnSectionAlone()
	{
		ListContainer twoColumns = column(0, 0, 500, 600);
		twoColumns.columnCount = 2;
		LayoutPart[] a = fill(twoColumns, part(0, 100), part(100, 100));
		ListContainer oneColumn = column(0, 600, 500, 600);
		LayoutPart[] b = fill(oneColumn, part(0, 100), part(100, 100));
		LayoutState state = page();
		state.current = state.mainColumn;
		state.mainColumn.sections.add(twoColumns);
		state.mainColumn.sections.add(oneColumn);
		new ColumnLayout(state).layout();
		assertArrayEquals(new int[] { 0, 500 }, tops(a));
		assertArrayEquals(new int[] { 0, 100 }, tops(b));
	}

	@Test
	public void lastPartOutsideThePageColumnsIsAnError()
	{
		ListContainer col = column(0, 0, 500, 1000);
		LayoutPart[] p = fill(col, part(0, 100), part(100, 100));
		p[1].parent = column(0, 0, 500, 1000);
		try
		{
			new ColumnLayout(page(col)).layout();
			fail();
		}
		catch (IllegalStateException expected)
		{
		}
	}
}
