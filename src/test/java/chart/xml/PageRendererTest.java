package chart.xml;

import static org.junit.Assert.*;

import app.util.ColorValue;
import app.util.LayoutItem;
import app.util.NodeBase;
import app.util.PartList;
import app.util.Range;
import app.util.Rectangle;
import geometry.PointMath;
import java.util.ArrayList;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PageRendererTest
{
	static final ColorValue GREY = new ColorValue(255, 200, 200, 200);

	PdfBuilder builder = new PdfBuilder();
	PageRenderer renderer = new PageRenderer(builder, false, false);
	RootNode document = new RootNode();
	PageNode page = new PageNode();
	SectionNode section = new SectionNode();
	PageSetup setup = new PageSetup();
	PageBox box;

	{
		page.document = document;
		page.size = PointMath.pack(612000f, 792000f);
		page.firstChild = section;
		section.parent = page;
		box = new PageBox(page, setup, 612f, 792f);
	}

	static <T> ArrayList<T> drawn(NodeBase node, Class<T> type, ArrayList<T> into)
	{
		if (type.isInstance(node))
			into.add(type.cast(node));
		if (node instanceof PartList)
			for (NodeBase child : ((PartList) node).items)
				drawn(child, type, into);
		return into;
	}

	static Border solid(int width)
	{
		Border border = new BorderImpl();
		border.lineStyle = 1;
		border.width = width;
		return border;
	}

	@Test
	public void aPageDrawsItsBackgroundBordersBlocksGraphicsAndChangeBars()
	{
		setup.background = new Background();
		setup.background.stretched = true;
		setup.background.fill.color = GREY;
		// borders round the body behind the text
		page.properties.borders = new BorderSet();
		page.properties.borders.sides[0] = solid(1000);
		page.properties.borderBounds = new Rectangle(50f, 60f, 500f, 600f);
		// an empty paragraph block, a picture and a change bar crossed by a text box from y 300 to 350
		Container paragraph = new Container();
		paragraph.owner = page;
		paragraph.box = new NodeBox();
		((NodeBox) paragraph.box).containerType = new ContainerType();
		box.blocks.add(new BlockBox(paragraph, 72f, 72f, 468f, 20f));
		GraphicBox picture = new GraphicBox(new GraphicNode(), 100f, 150f, 80f, 40f);
		box.blocks.add(picture);
		ChangeBarBox bar = new ChangeBarBox(section, 72f, 200f, 468f, 300f);
		bar.barX = 60000;
		bar.barTop = 200000;
		bar.barHeight = 300000;
		box.blocks.add(bar);
		page.getShapes(true).add(new ShapeItem(21595, new Range(0, 300000, 100000, 50000)));
		ArrayList<Integer> events = new ArrayList<>();
		document.listener = (node, event) -> events.add(event);

		app.util.Page out = renderer.beginPage(box, new RenderOptions());

		assertEquals(612f, Float.intBitsToFloat((int) out.size), 1e-4f);
		assertEquals(792f, PointMath.getY(out.size), 1e-4f);
		// the background fills the whole page first
		PartList background = (PartList) out.content.get(0);
		LayoutItem fill = (LayoutItem) ((PartList) background.get(0)).get(0);
		PartList bounds = new PartList();
		bounds.clip = fill.outline;
		assertEquals(new Rectangle(0f, 0f, 612f, 792f).toString(), bounds.getClipBounds().toString());
		assertSame(GREY, ((app.util.BorderStyle) fill.fill).color);
		// the body border's top line, then the picture at its place
		ArrayList<LayoutItem> lines = drawn(out.content, LayoutItem.class, new ArrayList<>());
		LayoutItem top = lines.get(1);
		assertEquals(PointMath.pack(50f, 60f), top.start);
		assertEquals(PointMath.pack(550f, 60f), top.end);
		assertEquals(1f, top.stroke.width, 1e-4f);
		PartList pictureGroup = null;
		for (NodeBase n : out.content.items)
			if (n instanceof PartList && ((PartList) n).transform != null && ((PartList) n).transform.dx == 100f)
				pictureGroup = (PartList) n;
		assertNotNull(pictureGroup);
		assertEquals(150f, pictureGroup.transform.dy, 1e-4f);
		// the change bar runs at x 60 from 200 to 500, cut where the text box crosses it
		ArrayList<LayoutItem> bars = new ArrayList<>();
		for (LayoutItem l : lines)
			if (l.stroke != null && Float.intBitsToFloat((int) l.start) == 60f && Float.intBitsToFloat((int) l.end) == 60f)
				bars.add(l);
		assertEquals(2, bars.size());
		assertEquals(200f, PointMath.getY(bars.get(0).start), 1e-4f);
		assertEquals(300f, PointMath.getY(bars.get(0).end), 1e-4f);
		assertEquals(350f, PointMath.getY(bars.get(1).start), 1e-4f);
		assertEquals(500f, PointMath.getY(bars.get(1).end), 1e-4f);
		// the page is numbered, its nodes told of the drawing, the tags balanced and the render state reset
		assertEquals(1, ((PageNumberHandler) out.content.handlers.get(0)).number);
		assertEquals(java.util.Arrays.asList(10, 10, 11, 11), events);
		assertTrue(builder.events.contains("graphic"));
		assertEquals("/page", builder.events.get(builder.events.size() - 1));
		assertFalse(document.rendering);
		assertTrue(renderer.drawing.groups.isEmpty());
		assertTrue(renderer.drawing.paint.fills.isEmpty());
	}
}
