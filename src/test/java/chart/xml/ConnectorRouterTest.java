package chart.xml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

public class ConnectorRouterTest
{
	private final ConnectorRouter router = new ConnectorRouter();

	private static ListContainer story()
	{
		ListContainer story = new ListContainer();
		story.type = 2;
		return story;
	}

	// A line heading its own paragraph box in the story; keep marks the paragraph keep-with-next.
	private static ChainableWidget line(ListContainer story, boolean keep)
	{
		NodeStyle style = new NodeStyle();
		style.keepWithNext = keep;
		NodeBox box = new NodeBox();
		box.style = style;
		ChainableWidget w = new ChainableWidget();
		w.type = 32;
		w.box = box;
		w.parent = story;
		w.group = story;
		w.flowing = true;
		w.startChild = new ElementNode();
		box.headWidget = w;
		box.first = w;
		return w;
	}

	// A row part heading its chain in a table of the story.
	private static ConnectorPart row(ListContainer story)
	{
		ChainNode chain = new ChainNode();
		TableElement table = new TableElement(new RootNode());
		table.style = new Settings();
		chain.parent = table;
		ConnectorPart r = new ConnectorPart();
		r.type = 8;
		r.box = chain;
		r.parent = chain;
		r.group = story;
		chain.first = r;
		return r;
	}

	private static TableElement tableOf(ConnectorPart r)
	{
		return (TableElement) r.box.parent;
	}

	@Test
	public void linkedLineMovesOnlyWithTheLineItKeepsWith()
	{
		ListContainer story = story();
		ChainableWidget free = line(story, false);
		assertTrue(router.canMove(free, false));
		free.truncated = true;
		assertFalse(router.canMove(free, false));

		ChainableWidget kept = line(story, true);
		ChainableWidget next = line(story, false);
		// nothing to keep with
		assertFalse(router.canMove(kept, false));
		kept.linkedPart = next;
		assertTrue(router.canMove(kept, false));
		// the next line is chained to its own predecessor: the move is refused
		next.chained = true;
		assertFalse(router.canMove(kept, false));
	}

	@Test
	public void canConnectNeedsALinkedFlowingPartAndAFreeTarget()
	{
		ListContainer story = story();
		ChainableWidget a = line(story, true);
		ChainableWidget ep = line(story, false);
		assertTrue(ConnectorRouter.canConnect(a, ep));
		assertFalse(ConnectorRouter.canConnect(a, null));
		ep.blockedBy = a;
		assertFalse(ConnectorRouter.canConnect(a, ep));
		ep.blockedBy = null;
		// an unlinked target whose box is full
		((NodeBox) ep.box).filled = true;
		assertFalse(ConnectorRouter.canConnect(a, ep));
		((NodeStyle) ep.box.style).keepWithNext = true;
		assertTrue(ConnectorRouter.canConnect(a, ep));
		a.flowing = false;
		assertFalse(ConnectorRouter.canConnect(a, ep));
		// hidden lines are never linked
		a.flowing = true;
		a.visible = false;
		assertFalse(ConnectorRouter.canConnect(a, ep));
	}

	@Test
	public void connectedLineIsTheTargetOnlyWhereItsParagraphMaySplit()
	{
		ListContainer story = story();
		// the paragraph began on an earlier page with first; on this page it runs from lines[0]
		ChainableWidget first = line(story, false);
		NodeBox box = (NodeBox) first.box;
		ChainableWidget[] lines = { line(story, false), line(story, false), line(story, false), line(story, false) };
		for (int i = 0; i < lines.length; i++)
		{
			lines[i].box = box;
			if (i > 0)
				lines[i - 1].next = lines[i];
		}
		box.headWidget = lines[0];
		ChainableWidget x = lines[1];
		x.state.connected = true;
		assertSame(x, router.findTarget(x, story));
		// lines kept together: the search goes back to the head line on this page
		((NodeStyle) box.style).keepLines = true;
		assertSame(lines[0], router.findTarget(x, story));
		((NodeStyle) box.style).keepLines = false;
		// widow control wants four lines of the box from the head on
		((NodeStyle) box.style).widowControl = true;
		assertSame(x, router.findTarget(x, story));
		lines[3].box = new NodeBox();
		assertSame(lines[0], router.findTarget(x, story));
		((NodeStyle) box.style).widowControl = false;
		// begun in another story: the move is blocked while the layout root's master is locked
		first.group = story();
		ListContainer master = story();
		master.locked = true;
		story.master = master;
		router.root = story;
		assertSame(lines[0], router.findTarget(x, story));
		master.locked = false;
		assertSame(x, router.findTarget(x, story));
		// the paragraph starts on this page
		box.first = lines[0];
		assertSame(lines[0], router.findTarget(x, story));
	}

	@Test
	public void linkedRowStaysWhenItsTableStartsACompactCell()
	{
		ListContainer story = story();
		ListContainer cell = story();
		ConnectorPart r = row(cell);
		TableElement table = tableOf(r);
		((LayoutBox) table).parent = cell;
		// linked through its content link to a kept-with-next line
		Link link = new Link();
		link.content = line(story, true);
		r.content = link;
		r.linkedPart = line(story, false);
		BaseNode head = new BaseNode();
		head.box = table;
		cell.content = head;
		table.mainChain = r.box;
		((ChainNode) r.box).part = r;
		r.atStart = true;
		cell.firstPart = cell.lastPart = new LayoutPart();
		assertFalse(router.canMove(r, false));
		// a second part in the cell: the row may go
		cell.lastPart = new LayoutPart();
		assertTrue(router.canMove(r, false));
	}

	@Test
	public void rowIsPinnedWhenItsContinuousTableEndsCutShort()
	{
		ListContainer story = story();
		ConnectorPart r = row(story);
		TableElement table = tableOf(r);
		ChainNode layout = new ChainNode();
		Config config = new Config();
		config.continuous = true;
		layout.style = config;
		r.box.layout = layout;
		ChainNode last = new ChainNode();
		ConnectorPart lastRow = new ConnectorPart();
		last.first = lastRow;
		table.lastChain = last;
		table.open = true;
		r.state.connected = true;

		assertFalse(router.isPinned(r));
		lastRow.truncated = true;
		assertTrue(router.isPinned(r));
		// not continuous: the row's own cut decides
		config.continuous = false;
		assertFalse(router.isPinned(r));
		// split rows are not looked into
		config.continuous = true;
		r.split = true;
		assertFalse(router.isPinned(r));
	}

	@Test
	public void bridgeGoesToTheFirstPartOfTheLinkedRowButNotFromPictures()
	{
		ListContainer story = story();
		ChainableWidget a = line(story, true);
		ChainableWidget before = line(story, false);
		a.linkedPart = before;
		ConnectorPart first = row(story);
		ConnectorPart later = new ConnectorPart();
		later.type = 8;
		later.box = first.box;
		later.group = story;
		Link link = new Link();
		link.content = later;
		assertTrue(router.tryBridge(link, a, false));
		first.truncated = true;
		assertFalse(router.tryBridge(link, a, false));
		first.truncated = false;
		((ElementNode) a.startChild).shapeType = 75;
		assertFalse(router.tryBridge(link, a, false));
	}

	@Test
	public void rowIsLinkedThroughItsContentLinkAndOtherPartsAreErrors()
	{
		ListContainer story = story();
		ConnectorPart r = row(story);
		Link proxy = new Link();
		proxy.proxy = true;
		Link real = new Link();
		proxy.target = real;
		ChainableWidget content = line(story, true);
		real.content = content;
		r.content = proxy;
		assertTrue(ConnectorRouter.isLinked(r, story));
		((NodeStyle) content.box.style).keepWithNext = false;
		assertFalse(ConnectorRouter.isLinked(r, story));
		// rows of an enabled table in a plain story are not linked
		((NodeStyle) content.box.style).keepWithNext = true;
		((Settings) tableOf(r).style).enabled = true;
		assertFalse(ConnectorRouter.isLinked(r, story));

		ConnectorPart odd = new ConnectorPart();
		odd.type = 4;
		try
		{
			ConnectorRouter.isLinked(odd, story);
			fail();
		}
		catch (IllegalStateException expected)
		{
			assertEquals("Unexpected part type.", expected.getMessage());
		}
	}
}
