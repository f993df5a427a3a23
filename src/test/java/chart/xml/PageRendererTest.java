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

	@Test
	public void aPageDrawsItsBackgroundBordersBlocksGraphicsAndChangeBars()
	{
		setup.background = new Background();
		setup.background.stretched = true;
		setup.background.fill.color = GREY;
		// borders round the body behind the text
		page.properties.borders = new BorderSet();
		page.properties.borders.sides[0] = LayoutCalculatorTest.border(1000);
		page.properties.borderBounds = new Rectangle(50f, 60f, 500f, 600f);
		// an empty paragraph block, a picture and a change bar crossed by a text box from y 300 to 350
		Container paragraph = new Container();
		paragraph.owner = page;
		paragraph.box = new NodeBox();
		((NodeBox) paragraph.box).containerType = new ContainerType();
		box.blocks.add(new BlockBox(paragraph, 72f, 72f, 468f, 20f));
		GraphicNode pictureNode = new GraphicNode();
		pictureNode.left = 100000;
		pictureNode.baseline = 190000;
		pictureNode.ascent = 40000;
		pictureNode.width = 80000;
		GraphicBox picture = new GraphicBox(pictureNode);
		box.blocks.add(picture);
		ChangeBarBox bar = new ChangeBarBox(section, 72f, 200f, 468f, 300f);
		bar.barX = 60000;
		bar.barTop = 200000;
		bar.barHeight = 300000;
		box.blocks.add(bar);
		ShapeItem shape = new ShapeItem();
		shape.shapeType = 21595;
		shape.frame.bounds = new Range(0, 300000, 100000, 50000);
		page.getShapes(true).add(shape);
		ArrayList<Integer> events = new ArrayList<>();
		document.listener = (node, event) -> events.add(event);

		app.util.Page out = renderer.beginPage(box, new RenderOptions());

		assertEquals(612f, Float.intBitsToFloat((int) out.size), 1e-4f);
		assertEquals(792f, PointMath.getY(out.size), 1e-4f);
		// the background fills the whole page first
		PartList background = (PartList) out.content.get(0);
		LayoutItem fill = (LayoutItem) ((PartList) background.get(0)).get(0);
		assertEquals(new Rectangle(0f, 0f, 612f, 792f).toString(), app.util.ClipParser.parse(fill.outline).toString());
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

	@Test
	public void aBackgroundThatIsNotStretchedIsTiledMirroringEveryOtherTileAndAPageDrawsOnlyOnce()
	{
		setup.background = new Background();
		setup.background.fill.type = 4;
		setup.background.fill.color = GREY;
		renderer.beginPage(box, new RenderOptions());

		// 800 x 600 pixels are 600 x 450 points: two columns and two rows cover the page
		PartList tiles = (PartList) renderer.drawing.page.content.get(0);
		assertEquals(4, tiles.size());
		long[] corners = new long[4];
		for (int i = 0; i < 4; i++)
			corners[i] = ((PartList) tiles.get(i)).matrix.transformPoint(0L);
		assertEquals(PointMath.pack(0f, 0f), corners[0]);
		// the second tile of a row is mirrored left to right, the second row top to bottom
		assertEquals(PointMath.pack(1200f, 0f), corners[1]);
		assertEquals(PointMath.pack(0f, 900f), corners[2]);
		assertEquals(PointMath.pack(1200f, 900f), corners[3]);

		// a fill type out of range stops the page, which can then be drawn again
		setup.background.fill.type = 10;
		try
		{
			renderer.beginPage(box, new RenderOptions());
			fail();
		}
		catch (IllegalArgumentException expected)
		{
			assertTrue(expected.getMessage().endsWith("fillType"));
		}
		assertFalse(document.rendering);

		// a page of a document being drawn is refused
		setup.background = null;
		document.rendering = true;
		try
		{
			renderer.beginPage(box, new RenderOptions());
			fail();
		}
		catch (IllegalStateException expected)
		{
			assertEquals("Page rendering has already started", expected.getMessage());
		}
		assertTrue(document.rendering);
	}

	static GroupStyle bordered()
	{
		GroupStyle style = new GroupStyle();
		for (int side : new int[] { 0, 1, 2, 3 })
			style.borders[side] = LayoutCalculatorTest.border(1000);
		return style;
	}

	static LineNode line(int top, int height)
	{
		LineNode line = new LineNode();
		line.top = top;
		line.width = 200000;
		line.height = height;
		line.owner = new RunLink(new ElementNode(), line, false);
		return line;
	}

	static GroupNode group(LineNode line, GroupStyle style, int left, int width)
	{
		GroupNode group = new GroupNode();
		group.parent = line;
		group.owner = style;
		group.left = left;
		group.width = width;
		return group;
	}

	static ArrayList<String> sides(BorderLayer layer, RenderOptions options)
	{
		render.RenderContext context = new render.RenderContext(new app.util.Page(0L, null, null), options);
		layer.draw(context);
		ArrayList<String> sides = new ArrayList<>();
		for (LayoutItem l : drawn(context.content, LayoutItem.class, new ArrayList<>()))
			sides.add(Float.intBitsToFloat((int) l.start) + "," + PointMath.getY(l.start) + "-" + Float.intBitsToFloat((int) l.end) + "," + PointMath.getY(l.end));
		return sides;
	}

	@Test
	public void anInlineObjectDrawsItsGroupsBordersAndMarksItsInsertions()
	{
		renderer.beginPage(box, new RenderOptions());
		((RenderOptions) renderer.drawing.state.options).insertColor = GREY;
		// an inline object at (100, 200) whose line holds a bordered group and an inserted stretch
		LineNode frame = new LineNode();
		frame.left = 100000;
		frame.top = 200000;
		frame.owner = new RunLink(new ElementNode(), frame, true);
		LineNode line = line(0, 20000);
		frame.firstChild = line;
		GroupNode group = group(line, bordered(), 10000, 50000);
		group.top = 2000;
		line.firstChild = group;
		MarkerNode insertion = new MarkerNode();
		insertion.insertion = true;
		insertion.left = 70000;
		insertion.baseline = 15000;
		insertion.ascent = 10000;
		insertion.descent = 3000;
		insertion.width = 20000;
		group.next = insertion;
		int before = renderer.drawing.content.size();

		new InlineBox(frame).accept(renderer);

		PartList inline = (PartList) renderer.drawing.content.get(before);
		assertEquals(100f, inline.transform.dx, 1e-4f);
		assertEquals(200f, inline.transform.dy, 1e-4f);
		// the group's box spans the line's height from its top: all four sides
		PartList borders = (PartList) inline.get(inline.size() - 1);
		assertEquals(4, drawn(borders, LayoutItem.class, new ArrayList<>()).size());
		LayoutItem top = drawn(borders, LayoutItem.class, new ArrayList<>()).get(0);
		assertEquals(PointMath.pack(10f, 2f), top.start);
		assertEquals(PointMath.pack(60f, 2f), top.end);
		// the insertion is filled in the insertion colour over its box
		LayoutItem mark = null;
		for (LayoutItem item : drawn(inline, LayoutItem.class, new ArrayList<>()))
			if (item.fill instanceof app.util.BorderStyle && ((app.util.BorderStyle) item.fill).color == GREY)
				mark = item;
		assertNotNull(mark);
		assertEquals(new Rectangle(70f, 5f, 20f, 13f).toString(), app.util.ClipParser.parse(mark.outline).toString());
		assertTrue(builder.events.containsAll(java.util.Arrays.asList("inline", "line", "group", "/group", "marker", "/marker", "/inline")));
		assertTrue(renderer.drawing.groups.isEmpty());
		assertEquals(0, renderer.pageState.position);

		// a joined group broken over lines leaves open the ends where it goes on: the first piece its
		// end, the last its start, a middle piece both
		LineNode first = line(0, 20000), middle = line(20000, 20000), last = line(40000, 20000);
		first.next = middle;
		middle.previous = first;
		middle.next = last;
		last.previous = middle;
		GroupStyle joined = bordered();
		BorderLayer layer = new BorderLayer(0);
		PageRenderer.applyBoxLayout(layer, group(first, joined, 0, 50000), false);
		assertEquals(java.util.Arrays.asList("0.0,0.0-50.0,0.0", "0.0,20.0-50.0,20.0", "0.0,0.0-0.0,20.0"), sides(layer, new RenderOptions()));
		layer.clear();
		PageRenderer.applyBoxLayout(layer, group(last, joined, 0, 50000), false);
		assertEquals(java.util.Arrays.asList("0.0,40.0-50.0,40.0", "0.0,60.0-50.0,60.0", "50.0,40.0-50.0,60.0"), sides(layer, new RenderOptions()));
		layer.clear();
		PageRenderer.applyBoxLayout(layer, group(middle, joined, 0, 50000), false);
		assertEquals(2, sides(layer, new RenderOptions()).size());
		// a style that leaves both ends open keeps them open, even on the first line
		joined.joinMode = 0;
		layer.clear();
		PageRenderer.applyBoxLayout(layer, group(first, joined, 0, 50000), false);
		assertEquals(2, sides(layer, new RenderOptions()).size());

		// an inline object of two lines, a bordered group on each: both groups are drawn, open
		// where they go on (3 + 3 sides)
		first.firstChild = group(first, bordered(), 0, 50000);
		middle.firstChild = group(middle, bordered(), 0, 50000);
		middle.next = null;
		frame.firstChild = first;
		before = renderer.drawing.content.size();
		new InlineBox(frame).accept(renderer);
		inline = (PartList) renderer.drawing.content.get(before);
		assertEquals(6, drawn(inline.get(inline.size() - 1), LayoutItem.class, new ArrayList<>()).size());
		// the second line holds an inline object's lines: the first line's borders stay in place
		ElementNode host = (ElementNode) ((RunLink) middle.owner).element;
		host.baseline = 10000;
		host.firstRun = new RunLink(new ElementNode(), line(0, 20000), true);
		before = renderer.drawing.content.size();
		new InlineBox(frame).accept(renderer);
		inline = (PartList) renderer.drawing.content.get(before);
		assertEquals(PointMath.pack(0f, 0f), drawn(inline.get(inline.size() - 1), LayoutItem.class, new ArrayList<>()).get(0).start);
	}

	@Test
	public void aLineVisitsEachKindOfBoxItHolds()
	{
		ArrayList<String> seen = new ArrayList<>();
		LayoutVisitor visitor = new LayoutVisitor(5)
		{
			public void endMarker(MarkerBox box) { seen.add("mark"); }
			public void drawStrikethrough(StrikeBox box) { seen.add("strike " + box.getBounds()); }
			public void visitShape(RectElement box) { seen.add("check box"); }
			public void endTextBox(FormFieldElement box) { seen.add("span end"); }
			public void visitArc(FootnoteRef box) { seen.add("note"); }
			public void beginTextBox(FormFieldElement box) { seen.add("field " + box.getFieldState().value); }
			public void drawSpecialRun(SpecialRunBox run) { seen.add("tab " + (run instanceof ContainerElement)); }
			public void drawTextRun(TextRunBox run) { seen.add("text " + run.getText()); }
		};
		// a deleted stretch, a check box, a span's end, a form field, a tab and a note reference
		MarkerNode deleted = new MarkerNode();
		deleted.left = 70000;
		deleted.baseline = 15000;
		deleted.ascent = 10000;
		deleted.width = 20000;
		BookmarkNode end = new BookmarkNode();
		end.kind = 2;
		end.span = new BookmarkNode();
		ElementNode field = new ElementNode(), tab = new ElementNode();
		field.fieldInfo = new FieldInfo();
		field.fieldInfo.data = new FieldState();
		field.fieldInfo.data.value = "Ann";
		tab.shapeType = 12803;
		ReferenceElement note = new ReferenceElement();
		note.shapeType = 9216;
		note.rawText = "1";
		deleted.next = new LinkElement();
		deleted.next.next = end;
		end.next = field;
		field.next = tab;
		tab.next = note;

		visitor.visitContent(deleted, null);

		assertEquals(java.util.Arrays.asList("mark", "strike " + new Rectangle(70f, 5f, 20f, 10f), "check box", "span end", "field Ann", "tab true", "note", "text 1"), seen);
	}

	@Test
	public void aParagraphLineDrawsItsShadingListLabelAndText()
	{
		StyleSet styles = new StyleSet(new StyleContext());
		styles.context.fonts = new app.util.FontProvider();
		styles.context.fonts.loader = (name, style) -> LayoutRendererTest.font(name);
		setup.styles = styles;
		// a shaded list paragraph of one line 100 points down the page, 468 wide and 20 high
		ParagraphGroup paragraph = new ParagraphGroup();
		paragraph.owner = page;
		paragraph.format.shading = new FillSpec();
		paragraph.format.shading.color = GREY;
		Numbering numbering = new Numbering();
		numbering.formats[0] = "%1.";
		document.numberings.add(numbering);
		ListStyle list = new ListStyle();
		list.numbering = numbering;
		paragraph.listStyle = list;
		paragraph.listLevels.add(0);
		Container block = new Container();
		block.owner = page;
		block.box = new NodeBox();
		((NodeBox) block.box).containerType = new ContainerType();
		block.offsetY = 100000;
		ChainableWidget widget = new ChainableWidget();
		widget.owner = paragraph;
		widget.box = new NodeBox();
		widget.box.parent = block;
		// a bar tab 36 points in
		widget.box.style = LineLayoutTest.tabs(new int[] { 36000 }, new int[] { 4 });
		widget.width = 468000;
		widget.height = 20000;
		block.firstChild = widget;
		ElementNode text = new ElementNode();
		LayoutRendererTest.place(new TextRunBox(text, "Hello"), text, "Hello", 10f, 15f, new TextStyle());
		widget.startChild = widget.endChild = text;
		widget.source = text;
		box.blocks.add(new BlockBox(block, 0f, 0f, 612f, 792f));

		renderer.beginPage(box, new RenderOptions());

		ArrayList<LayoutItem> items = drawn(renderer.drawing.page.content, LayoutItem.class, new ArrayList<>());
		// the shading covers the line and the border gap (0.02 pt) at each side
		Rectangle shaded = app.util.ClipParser.parse(items.get(0).outline);
		assertEquals(-0.02f, shaded.x, 1e-3f);
		assertEquals(100f, shaded.y, 1e-3f);
		assertEquals(468.04f, shaded.width, 1e-3f);
		assertEquals(20f, shaded.height, 1e-3f);
		assertSame(GREY, ((app.util.BorderStyle) items.get(0).fill).color);
		// the bar tab runs down the line
		LayoutItem bar = items.get(1);
		assertEquals(PointMath.pack(36f, 100f), bar.start);
		assertEquals(PointMath.pack(36f, 120f), bar.end);
		app.util.LabelItem label = drawn(renderer.drawing.page.content, app.util.LabelItem.class, new ArrayList<>()).get(0);
		assertEquals("1.", label.text);
		assertEquals(0, label.level);
		app.util.TextNode hello = drawn(renderer.drawing.page.content, app.util.TextNode.class, new ArrayList<>()).get(0);
		assertEquals("Hello", hello.text);
		assertEquals(10f, hello.getX(), 1e-4f);
		assertEquals(15f, hello.getY(), 1e-4f);
		assertTrue(builder.events.containsAll(java.util.Arrays.asList("p", "p-close", "/p")));
		assertTrue(renderer.drawing.groups.isEmpty());
	}

	static AnnotationBox field(String name, String value, Rectangle... regions)
	{
		Annotation annotation = new Annotation();
		annotation.field = new FieldInfo();
		annotation.field.data = new FieldState();
		annotation.field.data.name = name;
		annotation.field.data.value = value;
		AnnotationBox box = new AnnotationBox(new GraphicNode(), annotation);
		for (Rectangle r : regions)
			box.regions.add(r);
		return box;
	}

	@Test
	public void aPageWithAnnotationsShrinksBesideTheCommentPaneOrWritesItsFormFields()
	{
		page.margin = 72000;
		box.annotations.add(field("name", "\u0005Ann", new Rectangle(10f, 10f, 20f, 10f), new Rectangle(40f, 30f, 10f, 10f)));
		renderer.beginPage(box, new RenderOptions());

		// the page shrinks so that the pane (12 + 180 points past the body less the margin) fits beside it, centred down
		float scale = 612f / (120f + 612f);
		app.util.TransformGroup scaled = (app.util.TransformGroup) renderer.drawing.page.content.get(0);
		assertEquals(scale, scaled.transform.m11, 1e-5f);
		assertEquals((792f - 792f * scale) / 2f, scaled.transform.dy, 1e-3f);
		assertTrue(builder.pageFields.isEmpty());

		// with clipping on and mode 2 the fields are written instead: their regions' union, the value
		// without its leading mark, a field without regions at no place
		PdfBuilder fields = new PdfBuilder();
		renderer = new PageRenderer(fields, false, true);
		box = new PageBox(page, setup, 612f, 792f);
		box.annotations.add(field("name", "\u0005Ann", new Rectangle(10f, 10f, 20f, 10f), new Rectangle(40f, 30f, 10f, 10f)));
		box.annotations.add(field("other", null));
		RenderOptions options = new RenderOptions();
		options.mode = 2;
		renderer.beginPage(box, options);

		assertEquals(2, fields.pageFields.size());
		app.util.FieldItem first = fields.pageFields.get(0);
		assertEquals("name", first.name);
		assertEquals("Ann", first.value);
		assertEquals(new Rectangle(10f, 10f, 40f, 30f).toString(), first.bounds.toString());
		assertEquals("", fields.pageFields.get(1).value);
		assertSame(Rectangle.EMPTY, fields.pageFields.get(1).bounds);
	}

	CommentNode comment(int anchorTop, int... heights)
	{
		CommentNode note = new CommentNode(document);
		note.anchorTop = anchorTop;
		ParagraphNode last = null;
		for (int height : heights)
		{
			ParagraphNode paragraph = new ParagraphNode(document);
			paragraph.height = height;
			last = (ParagraphNode) note.attach(paragraph, last);
		}
		box.comments.add(note);
		box.annotations.add(new AnnotationBox(note, new Annotation()));
		return note;
	}

	@Test
	public void commentsStandBesideTheirAnchorsBelowEachOtherAndTheLastIsCutToFitThePage()
	{
		page.margin = 72000;
		page.top = 72000;
		page.bottom = 172000;
		CommentNode first = comment(100000, 20000, 20000);
		CommentNode second = comment(110000, 30000, 30000, 30000);
		renderer.beginPage(box, new RenderOptions());

		// 100 points of body hold 94 after the gap: the second comment is cut after its first paragraph
		assertEquals(44000, first.height);
		assertEquals(34000, second.height);
		assertSame(second.firstChild.next, second.truncateAt);
		assertNull(first.truncateAt);
		// the first moves up so both end on the page, the second stands below it; both start 12 points right of the body
		assertEquals(88000, first.top);
		assertEquals(138000, second.top);
		assertEquals(552000, first.left);
		assertEquals(552000, second.left);
		for (AnnotationBox annotation : box.annotations)
			assertTrue(annotation.getAnnotation().processed);
	}

	@Test
	public void aCommentWithoutAParagraphKeepsItsMeasuredHeight()
	{
		CommentNode empty = comment(100000);
		renderer.beginPage(box, new RenderOptions());
		assertEquals(CommentNode.padding, empty.height);
	}
}
