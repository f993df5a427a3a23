package chart.xml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.util.ColorValue;
import app.util.LayoutItem;
import app.util.PartBorder;
import app.util.PartList;
import app.util.Rectangle;
import geometry.PointMath;
import org.junit.Test;

public class SectionLayoutTest
{
	static LayoutContext context()
	{
		LayoutContext ctx = new LayoutContext();
		ctx.size = sizing.SizeMath.pack(1000f, 600f);
		ctx.groupStack.push(new PartList());
		return ctx;
	}

	static <T extends SectionItem> T add(PageDocument doc, T item)
	{
		item.document = doc;
		doc.items.add(item);
		return item;
	}

	static Connector connector(int cells)
	{
		Connector ct = new Connector();
		for (int i = 0; i < cells; i++)
			ct.target.content.add(new Element());
		return ct;
	}

	static void assertRect(float x, float y, float w, float h, Rectangle r)
	{
		assertEquals(new Rectangle(x, y, w, h).toString(), r.toString());
	}

	// A pair's primary band is cut from the grid; its connectors' cells are set one after another, each over its rows.
	@Test
	public void layoutSetsPairCellsAlongTheirFormats()
	{
		PageDocument doc = new PageDocument();
		CellFormat primary = new CellFormat();
		primary.band = 100f;
		PairItem pair = add(doc, new PairItem(primary, new CellFormat()));
		Connector a = connector(1), b = connector(1);
		pair.connectors.add(a);
		pair.connectors.add(b);
		LayoutContext ctx = context();
		ctx.grid.items.add(pair);
		SectionLayout layout = new SectionLayout(new Section(doc), ctx, new Rectangle(10f, 20f, 1000f, 600f));

		PartList source = layout.layout();

		assertRect(10f, 20f, 1000f, 500f, pair.secondary().bounds);
		assertRect(10f, 20f, 500f, 500f, a.target.bounds);
		assertRect(510f, 20f, 500f, 500f, b.target.bounds);
		assertRect(510f, 520f, 500f, 100f, b.slot.bounds);
		assertSame(primary, b.slot.owner);
		assertEquals(10f, source.transform.dx, 0f);
		assertEquals(20f, source.transform.dy, 0f);
		assertEquals(1, ctx.groupStack.size());
	}

	// Merged cells on both ends span the smaller merge depth plus one; the first such span is the rows of later items.
	@Test
	public void mergedConnectorSpansTheSmallerDepthPlusOne()
	{
		PageDocument doc = new PageDocument();
		PairItem pair = add(doc, new PairItem(new CellFormat(), new CellFormat()));
		Connector ct = connector(2);
		ct.source.content.add(new Element());
		ct.source.merged = true;
		ct.source.mergeInfo.depth = 2;
		ct.target.mergeInfo.depth = 4;
		pair.connectors.add(ct);
		LayoutContext ctx = context();
		ctx.grid.items.add(pair);

		new SectionLayout(new Section(doc), ctx, new Rectangle(0f, 0f, 100f, 100f)).layout();

		assertEquals(3, ct.slot.rows);
		assertEquals(1, ct.target.rows);
	}

	// The section's content is inset by the largest margins its framed items ask for, and never below 0; a nested section keeps its full size.
	@Test
	public void contentRectIsInsetByTheFramesMargins()
	{
		PageDocument doc = new PageDocument();
		doc.border = new PartBorder(new ColorValue(255, 0, 0, 0), 2f);
		SectionItem item = add(doc, new SectionItem());
		item.format.border.style = 1;
		item.format.border.side = 2;
		item.format.border.width = 50f;
		item.format.border.spacing = 10f;
		LayoutContext ctx = context();
		SectionLayout layout = new SectionLayout(new Section(doc), ctx, new Rectangle(0f, 0f, 1000f, 600f));

		PartList source = layout.layout();

		assertRect(0f, 0f, 940f, 600f, layout.contentRect());
		LayoutItem border = (LayoutItem) source.items.get(0);
		assertSame(doc.border, border.border);
		assertRect(0f, 0f, 940f, 600f, ((FrameLayout) layout.frameFor(item)).bounds());
		layout.marginLeft = 990f;
		assertRect(990f, 0f, 0f, 600f, layout.contentRect());
		Section nested = new Section(doc);
		nested.parent = new Section(doc);
		assertRect(0f, 0f, 1000f, 600f, new SectionLayout(nested, ctx, new Rectangle(5f, 5f, 1000f, 600f)).contentRect());
	}

	@Test
	public void keyOfPacksThePairsIndexes()
	{
		CellFormat p = new CellFormat(), s = new CellFormat();
		p.index = 2;
		s.index = 5;
		assertEquals(8589934597L, SectionLayout.keyOf(new PairItem(p, s)));
		assertTrue(SectionLayout.keyOf(new SectionItem()) < 0);
	}

	// Items that are not pairs each get their own frame, of their own placement's type.
	@Test
	public void nonPairItemsGetFramesOfTheirOwn()
	{
		SectionItem floating = new SectionItem(), grouped = new SectionItem();
		floating.placement = 1;
		grouped.placement = 3;
		SectionLayout layout = new SectionLayout(new Section(new PageDocument()), context(), new Rectangle(0f, 0f, 10f, 10f));
		layout.frameFor(floating);
		assertSame(GroupItemFrame.class, layout.frameFor(grouped).getClass());
	}

	// The frame type follows the item's placement; a frame is cached under the item's key.
	@Test
	public void frameForPicksAndCachesTheFrame()
	{
		PageDocument doc = new PageDocument();
		Class<?>[] types = { FrameLayout.class, AnchoredFrame.class, AnchoredFrame.class, GroupItemFrame.class, LinkedFrame.class, SectionFrame.class };
		for (int placement = 0; placement < types.length; placement++)
		{
			SectionItem item = placement == 4 ? new PairItem(new CellFormat(), new CellFormat()) : new SectionItem();
			item.placement = placement;
			SectionLayout layout = new SectionLayout(new Section(doc), context(), new Rectangle(0f, 0f, 10f, 10f));
			LayoutFrame frame = layout.frameFor(item);
			assertSame(types[placement], frame.getClass());
			assertSame(frame, layout.frameFor(item));
		}
	}

	/**
	 * A line to a floating rectangle that allows rerouting is routed with an elbow from the target's
	 * centre; a line to a target that does not is drawn straight. Both end in layer 21; layers the
	 * first frame clips (here 2) get its bounds as clip.
	 */
	@Test
	public void anchorLinesAreRoutedIntoLayer21()
	{
		PageDocument doc = new PageDocument();
		SectionItem item = add(doc, new SectionItem());
		item.format.border.style = 1;
		AnchorTarget target = new AnchorTarget();
		target.floating = true;
		target.bounds = new Rectangle(1200f, 100f, 100f, 100f);
		target.attributes.set(13, Boolean.TRUE);
		AnchorLine routed = new AnchorLine();
		routed.target = target;
		AnchorLine straight = new AnchorLine();
		straight.target = new AnchorTarget();
		straight.target.bounds = target.bounds;
		item.content.lines.add(routed);
		item.content.lines.add(straight);
		LayoutContext ctx = context();
		ctx.layer(2).add(new LayoutItem());

		new SectionLayout(new Section(doc), ctx, new Rectangle(0f, 0f, 1000f, 600f)).layout();

		long start = PointMath.pack(500f, 300f), end = PointMath.pack(1250f, 150f);
		assertEquals(3, routed.route.length);
		assertEquals(PointMath.pack(500f, 150f), routed.route[1]);
		assertEquals(end, routed.endPoint);
		assertNull(straight.route);
		PartList lines = ctx.layer(21);
		assertEquals(2, lines.items.size());
		assertEquals(2, ((PartList) lines.items.get(0)).items.size());
		LayoutItem segment = (LayoutItem) ((PartList) lines.items.get(1)).items.get(0);
		assertEquals(end, segment.start);
		assertEquals(start, segment.end);
		assertEquals(new Rectangle(0f, 0f, 1000f, 600f).toString(), ctx.layer(2).getClipBounds().toString());
	}

	// In a flowing document an inline frame that runs past the page is pulled back: it becomes the content bounds.
	@Test
	public void flowingFrameOverPageEdgeBecomesTheContent()
	{
		PageDocument doc = new PageDocument();
		doc.flowing = true;
		SectionItem item = add(doc, new SectionItem());
		item.content.labels.add("ab");
		item.format.text.fontSize = 1;
		SectionLayout layout = new SectionLayout(new Section(doc), context(), new Rectangle(100f, 0f, 1000f, 600f));

		layout.layout();

		// the 127-wide label (a 127-high font) overhangs by half at the start: x 63.5, and the
		// frame is cut at the page's width of 1000
		assertRect(63.5f, 0f, 936.5f, 600f, layout.contentBounds);
	}

	// An arc line (kind 9) starts on the target's arc, but not when a corner of its source frame lies on that arc.
	@Test
	public void arcLineIsNotRoutedWhenTheSourceTouchesTheArc()
	{
		for (double arcStart : new double[] { 0.0, 90.0 })
		{
			PageDocument doc = new PageDocument();
			SectionItem item = add(doc, new SectionItem());
			item.format.border.style = 1;
			item.placement = 1;
			item.anchor = new Rectangle(190f, 90f, 20f, 20f);
			AnchorLine line = new AnchorLine();
			line.kind = 9;
			line.arcStart = arcStart;
			line.arcEnd = 270.0;
			line.target = new AnchorTarget();
			line.target.floating = true;
			line.target.bounds = new Rectangle(0f, 0f, 200f, 200f);
			line.target.attributes.set(13, Boolean.TRUE);
			item.content.lines.add(line);

			new SectionLayout(new Section(doc), context(), new Rectangle(0f, 0f, 1000f, 600f)).layout();

			if (arcStart == 0.0)
				assertNull(line.route);
			else
				assertEquals(PointMath.pack(150f, 100f), line.route[0]);
		}
	}
}
