/*
 * Tests LayoutRenderer, which turns laid-out runs, list blocks, note references, line-end marks
 * and form fields into TextNode and LayoutItem parts on a RenderContext, and records links and
 * fields in a PdfBuilder. Each test gets a fresh renderer, ctx and builder. Fonts come from a
 * loader that logs each requested name and returns the same synthetic metrics. Runs are queued in
 * pendingRuns and drawn by flushPendingRuns or finish, while the other render methods draw a
 * single element directly. ctx.origin starts at 100,200 points, so a run placed at 10 with
 * baseline 20 is drawn at 110,220.
 */
package chart.xml;

import static org.junit.Assert.*;

import app.util.ColorValue;
import app.util.FontData;
import app.util.FontMetrics;
import app.util.FontProvider;
import app.util.LayoutItem;
import app.util.PartList;
import app.util.TextMeasurer;
import app.util.TextNode;
import geometry.PointMath;
import java.util.ArrayList;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import render.DestinationLink;
import render.RenderContext;

@RunWith(RobolectricTestRunner.class)
public class LayoutRendererTest
{
	static final ColorValue RED = new ColorValue(255, 255, 0, 0);

	// every glyph 500 units wide: 6 pt at 12 pt; underline 100 units down, 50 thick
	static FontMetrics font(String name)
	{
		FontMetrics font = new FontMetrics();
		font.name = name;
		font.glyphMap = new FontData();
		font.glyphMap.defaultEntry = font.glyphMap.getOrCreateEntry(0);
		font.glyphMap.defaultEntry.advanceWidth = 500;
		// With 1000 units per em at 12 pt, one unit is 0.012 pt: −100 is 1.2 pt below the baseline
		// and 50 is 0.6 pt thick.
		font.unitsPerEm = font.height = 1000;
		font.ascender = 800;
		font.descender = 200;
		font.underlinePosition = -100;
		font.underlineThickness = 50;
		return font;
	}

	static TextStyle style(int underline, ColorValue color)
	{
		TextStyle style = new TextStyle();
		style.fontSize = 12f;
		style.underlineType = underline;
		style.color = color;
		return style;
	}

	// a laid-out run at left and baseline (points) of its block
	static <T extends ShapeElement> T place(T run, ElementNode e, String text, float left, float baseline, TextStyle style)
	{
		e.rawText = text;
		// 9216 is the shape type the sibling-search test below treats as a text run.
		e.shapeType = 9216;
		e.format.measurer = new TextMeasurer(12f, 0, font("Body"));
		// Layout positions are in thousandths of a point, so 10 pt is stored as 10000.
		e.left = (int) (left * 1000);
		e.baseline = (int) (baseline * 1000);
		// The font's 800 and 200 per 1000 at 12 pt give 9600 and 2400 in thousandths, adding up to
		// the 12000 height.
		e.ascent = 9600;
		e.descent = 2400;
		// Each character takes 6000, the synthetic font's 6 pt advance, so "Hello" is 30 pt wide.
		e.width = text.length() * 6000;
		e.height = 12000;
		e.styles.cache[2] = style;
		return run;
	}

	static TextRunBox run(String text, float left, TextStyle style)
	{
		ElementNode e = new ElementNode();
		// Every run sits on a baseline 20 pt down its block.
		return place(new TextRunBox(e, text), e, text, left, 20f, style);
	}

	static <T> ArrayList<T> drawn(RenderContext ctx, Class<T> type)
	{
		return PageRendererTest.drawn(ctx.content, type, new ArrayList<>());
	}

	final ArrayList<String> loaded = new ArrayList<>();
	final RenderContext ctx = new RenderContext();
	final PdfBuilder builder = new PdfBuilder();
	final LayoutRenderer renderer;

	public LayoutRendererTest()
	{
		StyleSet styles = new StyleSet(new StyleContext());
		styles.context.fonts = new FontProvider();
		// The loader records each requested name so tests can check which fonts were asked for,
		// then returns the synthetic metrics under that name.
		styles.context.fonts.loader = (name, style) -> {
			loaded.add(name);
			return font(name);
		};
		renderer = new LayoutRenderer(ctx, builder, styles, false);
		// finish sets pendingRuns to null, as the list block test shows, so the queue must be
		// supplied here.
		renderer.pendingRuns = new ArrayList<>();
		ctx.origin = PointMath.pack(100f, 200f);
	}

	@Test
	public void runsDrawTheirTextAndOneUnderlineAcrossThemAtThePagePlace()
	{
		TextRunBox hello = run("Hello", 10f, style(1, RED));
		TextRunBox world = run("world", 40f, style(1, ColorValue.NONE));
		// Chaining hello's shape to world's lets one underline carry on across both runs.
		hello.getShape().next = world.getShape();
		renderer.pendingRuns.add(hello);
		renderer.pendingRuns.add(world);
		renderer.flushPendingRuns();

		ArrayList<TextNode> texts = drawn(ctx, TextNode.class);
		assertEquals(2, texts.size());
		assertEquals("Hello", texts.get(0).text);
		// 10 + origin 100 = 110, and baseline 20 + 200 = 220.
		assertEquals(110f, texts.get(0).getX(), 1e-4f);
		assertEquals(220f, texts.get(0).getY(), 1e-4f);
		assertTrue(ColorValue.areEqual(RED, texts.get(0).color));
		// automatic colour draws black
		assertTrue(ColorValue.areEqual(ColorValue.DEFAULT, texts.get(1).color));
		assertEquals(140f, texts.get(1).getX(), 1e-4f);

		// one underline, in two colour segments, 1.2 pt below the baseline and 0.6 pt thick
		ArrayList<LayoutItem> lines = drawn(ctx, LayoutItem.class);
		assertEquals(2, lines.size());
		// The low 32 bits of a packed point hold x as float bits, which intBitsToFloat reads back.
		assertEquals(110f, Float.intBitsToFloat((int) lines.get(0).start), 1e-4f);
		// The first segment covers the 5 × 6 = 30 pt of "Hello", from 110 to 140.
		assertEquals(140f, Float.intBitsToFloat((int) lines.get(0).end), 1e-4f);
		assertEquals(221.2f, PointMath.getY(lines.get(0).start), 1e-4f);
		assertEquals(0.6f, lines.get(0).stroke.width, 1e-4f);
		assertTrue(ColorValue.areEqual(RED, lines.get(0).stroke.color));
		// The second segment ends after "world": 140 + 30 = 170.
		assertEquals(170f, Float.intBitsToFloat((int) lines.get(1).end), 1e-4f);
		// Flushing closes the open underline span.
		assertNull(renderer.cursor.span);
		assertEquals(2, builder.tracked.size());
	}

	@Test
	public void linkedRunsShareOneLinkAreaAndStrikeLinesSitAboveTheBaseline()
	{
		TextStyle struck = style(0, RED);
		struck.strikethrough = true;
		TextRunBox a = run("ab", 10f, struck);
		TextRunBox b = run("cd", 22f, style(0, RED));
		// The two runs carry the same address and sit side by side, so they share one link area.
		a.href = b.href = "http://example.org/";
		renderer.pendingRuns.add(a);
		renderer.pendingRuns.add(b);
		renderer.flushPendingRuns();

		assertEquals(1, builder.links.size());
		DestinationLink link = builder.links.get(0);
		assertEquals(110f, link.bounds.x, 1e-4f);
		// "ab" starts at 110 and "cd" at 122, each 12 pt wide, so the area runs from 110 to 134, a
		// width of 24.
		assertEquals(24f, link.bounds.width, 1e-4f);
		assertEquals(0, builder.openLinks);
		// strike: 23% of the font size above the baseline, across the run
		ArrayList<LayoutItem> lines = drawn(ctx, LayoutItem.class);
		assertEquals(1, lines.size());
		// 220 − 2.76 = 217.24; only the struck run gets a line, which ends at 110 + 12 = 122.
		assertEquals(220f - 12f * 0.23f, PointMath.getY(lines.get(0).start), 1e-4f);
		assertEquals(122f, Float.intBitsToFloat((int) lines.get(0).end), 1e-4f);
	}

	@Test
	public void spacedTextIsDrawnOneCharacterAtATimeOnTheScaledSpacing()
	{
		TextStyle wide = style(0, RED);
		// Property 290 set to 200 gives the 200% scale that the assertions below expect.
		wide.runProperties.put(290, 200);
		TextRunBox spaced = run("ab", 10f, wide);
		// Spacing is in thousandths of a point, so 2000 is 2 pt.
		spaced.getShape().spacing = 2000;
		// renderText draws this one run at once, without going through the pending queue.
		renderer.renderText(spaced);

		// 2 pt spacing at 200% scale is 1 pt per character after the 6 pt advance
		ArrayList<TextNode> texts = drawn(ctx, TextNode.class);
		assertEquals(2, texts.size());
		assertEquals("a", texts.get(0).text);
		assertEquals(110f, texts.get(0).getX(), 1e-4f);
		assertEquals("b", texts.get(1).text);
		assertEquals(117f, texts.get(1).getX(), 1e-4f);
		// Each character node carries the 2x horizontal scale in its transform.
		assertEquals(2f, texts.get(1).transform.getScales()[0], 1e-4f);
	}

	@Test
	public void aRunFindsItsNeighbourTextRunOverNonTextElementsWhenTheFormatsMatch()
	{
		ElementNode first = new ElementNode(), mark = new ElementNode(), last = new ElementNode();
		first.shapeType = last.shapeType = 9216;
		// 25604 marks the non-text element that the search steps over.
		mark.shapeType = 25604;
		first.next = mark;
		mark.previous = first;
		mark.next = last;
		last.previous = mark;
		assertSame(first, LayoutRenderer.findPreviousTextSibling(last));
		assertSame(last, LayoutRenderer.findNextTextSibling(first));
		assertNull(LayoutRenderer.findPreviousTextSibling(first));
		// A vertical format on last no longer matches first's, so the forward search finds
		// nothing.
		last.format.vertical = true;
		assertNull(LayoutRenderer.findNextTextSibling(first));
	}

	@Test
	public void anUnknownUnderlineTypeIsRefused()
	{
		// Underline type 5 is not one the renderer handles; the error comes when the queue is
		// flushed.
		renderer.pendingRuns.add(run("x", 0f, style(5, RED)));
		try
		{
			renderer.flushPendingRuns();
			fail();
		}
		catch (IllegalStateException expected)
		{
			assertEquals("Unexpected underline type.", expected.getMessage());
		}
	}

	@Test
	public void anEmptyUnderlinedRunEndingTheLineOpensAndClosesNoUnderline()
	{
		renderer.pendingRuns.add(run("", 10f, style(1, RED)));
		renderer.flushPendingRuns();
		// An empty run has no width, so no underline segment is drawn.
		assertTrue(drawn(ctx, LayoutItem.class).isEmpty());
	}

	static Container listBlock(ListStyle style, boolean isolated)
	{
		Container block = new Container();
		// A baseline of 20000 is 20 pt, so the number is drawn at y 200 + 20 = 220.
		block.baseline = 20000;
		block.listNumber = 3;
		block.isolated = isolated;
		NodeBox box = new NodeBox();
		box.style = new NodeStyle();
		box.containerType = new ListType();
		ListNode list = new ListNode();
		list.listType = new ListType();
		// The number is measured with the same synthetic 12 pt font, so "3" is 6 pt wide.
		list.listType.level.format.measurer = new TextMeasurer(12f, 0, font("Body"));
		list.style = style;
		box.parent = list;
		block.box = box;
		return block;
	}

	@Test
	public void aBlockDrawsItsListNumberBeforeItsTextAndClosesAnOpenUnderline()
	{
		ListStyle style = new ListStyle();
		// A list indent of 18000 is 18 pt.
		style.indent = 18000;
		renderer.beginBlock(new BlockElement(listBlock(style, false), 100f, 200f, 300f, 50f));
		TextRunBox first = run("Item", 10f, style(1, RED));
		// the run's line goes on after it: its underline stays open until the block ends
		first.getShape().next = new ElementNode();
		renderer.pendingRuns.add(first);
		// finish flushes the queue after the number is drawn and closes the underline that is
		// still open.
		renderer.finish();

		ArrayList<TextNode> texts = drawn(ctx, TextNode.class);
		assertEquals("3", texts.get(0).text);
		// the number stands the list indent and its own width left of the block
		assertEquals(100f - 18f - 6f, texts.get(0).getX(), 1e-4f);
		assertEquals(220f, texts.get(0).getY(), 1e-4f);
		assertEquals("Item", texts.get(1).text);
		assertEquals(110f, texts.get(1).getX(), 1e-4f);
		ArrayList<LayoutItem> lines = drawn(ctx, LayoutItem.class);
		assertEquals(1, lines.size());
		// The underline is closed at the run's end: 110 + 4 × 6 = 134.
		assertEquals(134f, Float.intBitsToFloat((int) lines.get(0).end), 1e-4f);
		assertNull(renderer.cursor.span);
		// finish resets the origin to 0 and drops the pending queue.
		assertEquals(0L, ctx.origin);
		assertNull(renderer.pendingRuns);

		// a hanging number sits at the paragraph indent plus the list indent; an isolated block draws in its own layer
		style.hanging = true;
		Container isolated = listBlock(style, true);
		((NodeStyle) isolated.box.style).leftIndent = 4000;
		renderer.beginBlock(new BlockElement(isolated, 100f, 200f, 300f, 50f));
		renderer.finish();
		PartList layer = (PartList) ctx.content.get(ctx.content.size() - 1);
		// The layer's transform moves its local 0 to page x 100.
		assertEquals(100f, Float.intBitsToFloat((int) layer.transform.transformPoint(0L)), 1e-4f);
		TextNode number = PageRendererTest.drawn(layer, TextNode.class, new ArrayList<>()).get(0);
		// Inside the layer the number sits at paragraph indent 4 + list indent 18 = 22.
		assertEquals(22f, number.getX(), 1e-4f);
		// The isolated block's scope is closed and no group is left open.
		assertEquals(1, builder.closedScopes);
		assertTrue(ctx.groups.isEmpty());
	}

	static FootnoteRef note(String label, ContainerType type)
	{
		ReferenceElement e = new ReferenceElement();
		e.label = label;
		BaseNode container = new BaseNode();
		NodeBox box = new NodeBox();
		box.containerType = type;
		container.box = box;
		e.container = container;
		// Placed at 50, the label is drawn at 50 + 100 = 150.
		return place(new FootnoteRef(e), e, label, 50f, 20f, style(0, RED));
	}

	@Test
	public void aContinuedNoteReferenceIsDrawnAsTheRenderAsks()
	{
		DocumentState options = new DocumentState();
		ctx.state.options = options;
		FlexContainer notes = new FlexContainer();
		FootnoteRef continued = note("2", notes);
		continued.continued = true;
		// In mode 0 a continued reference draws nothing.
		options.mode = 0;
		renderer.drawFootnoteRef(continued);
		assertTrue(drawn(ctx, TextNode.class).isEmpty());
		options.mode = 2;
		renderer.drawFootnoteRef(continued);
		// a reference that is not continued is drawn as the run's own text, not here
		renderer.drawFootnoteRef(note("3", notes));
		FootnoteRef inBody = note("4", new ContainerType());
		inBody.continued = true;
		// A continued reference whose container type is a plain ContainerType rather than a
		// FlexContainer is drawn as well.
		renderer.drawFootnoteRef(inBody);

		ArrayList<TextNode> texts = drawn(ctx, TextNode.class);
		assertEquals(2, texts.size());
		assertEquals("2", texts.get(0).text);
		assertEquals(150f, texts.get(0).getX(), 1e-4f);
		assertEquals("4", texts.get(1).text);
	}

	@Test
	public void aRepeatedNoteLaterInItsListsIsDetachedAndNotDrawn()
	{
		DocumentState options = new DocumentState();
		options.mode = 1;
		ctx.state.options = options;
		FlexContainer notes = new FlexContainer();
		notes.noteId = 7;
		ContainerType sameNote = new ContainerType();
		sameNote.typeId = 7;
		ListNode own = new ListNode();
		// find with true adds an entry for note 7 to own's registry; the later check with false
		// shows it has been removed.
		own.getRegistry().find(null, 7, true);
		ListNode outer = new ListNode();
		own.parent = outer;
		ElementNode later = new ElementNode();
		later.container = new BaseNode();
		later.container.box = new NodeBox();
		((NodeBox) later.container.box).containerType = sameNote;
		notes.list = new ListLink();
		notes.list.node = own;
		notes.list.next = new ListLink();
		notes.list.next.node = own;
		// The chain's next link returns to own with a later element of note 7, which makes this
		// reference a repeat.
		notes.list.next.item = later;
		FootnoteRef ref = note("7", notes);
		ref.continued = true;
		renderer.drawFootnoteRef(ref);
		assertTrue(drawn(ctx, TextNode.class).isEmpty());
		assertNull(own.getRegistry().find(null, 7, false));

		// the outer list holds the note and is where the chain stops: drawn
		outer.getRegistry().find(null, 7, true);
		outer.link = notes.list.next;
		notes.list.next.node = outer;
		notes.list.next.item = null;
		// The chain now ends at outer, which holds note 7 and has no later element, so the
		// reference is drawn once.
		renderer.drawFootnoteRef(ref);
		assertEquals(1, drawn(ctx, TextNode.class).size());
	}

	@Test
	public void hiddenMarksLeaveAnInvisibleRunAndOnlySectionTextDrawsItsMark()
	{
		builder.marks = true;
		ShapeKindResolver paragraph = mark(21513, style(0, RED));
		((BreakNode) paragraph.getShape()).marksVisible = false;
		NodeBox body = new NodeBox();
		body.containerType = new ContainerType();
		paragraph.getShape().container.box = body;
		// A hidden paragraph mark in a body box still leaves a run behind.
		renderer.renderLineEnd(paragraph);
		ArrayList<TextNode> texts = drawn(ctx, TextNode.class);
		assertEquals(1, texts.size());
		assertEquals(" ", texts.get(0).text);
		// The space is drawn with an empty colour, so it keeps its place without showing.
		assertTrue(texts.get(0).color.isEmpty());

		ShapeKindResolver section = mark(21857, style(0, RED));
		((BreakNode) section.getShape()).marksVisible = false;
		ContainerType sectionText = new ContainerType();
		// With container type 5, the section mark draws its label even though marks are hidden.
		sectionText.typeId = 5;
		NodeBox box = new NodeBox();
		box.containerType = sectionText;
		section.getShape().container.box = box;
		renderer.renderLineEnd(section);
		texts = drawn(ctx, TextNode.class);
		assertEquals(":::::Section Break (Next Page):::::", texts.get(1).text);
		assertTrue(texts.get(1).skipRecord);
	}

	static ShapeKindResolver mark(int typeCode, TextStyle style)
	{
		// breakIn builds a break node with the given type code inside a new SectionNode.
		ShapeKindResolver mark = ShapeKindResolverTest.breakIn(new SectionNode(), typeCode);
		BreakNode node = (BreakNode) mark.getShape();
		node.marksVisible = true;
		// Placed with empty text at 30 pt, the pilcrow below is drawn at 130.
		return place(mark, node, "", 30f, 20f, style);
	}

	@Test
	public void lineEndsDrawTheirMarkChosenByShapeKind()
	{
		TextStyle serif = style(0, ColorValue.NONE);
		serif.fontName = "Times New Roman";
		renderer.renderLineEnd(mark(21513, serif));
		renderer.renderLineEnd(mark(21857, serif));
		renderer.renderLineEnd(mark(21537, serif));

		ArrayList<TextNode> texts = drawn(ctx, TextNode.class);
		// Each mark kind chooses its own text and font: 21513 a glyph in Wingdings 3, 21857 the
		// section label in Arial, and 21537 a pilcrow in the style's Times New Roman.
		assertEquals("\uf038", texts.get(0).text);
		assertEquals(":::::Section Break (Next Page):::::", texts.get(1).text);
		assertEquals("\u00b6", texts.get(2).text);
		assertEquals(130f, texts.get(2).getX(), 1e-4f);
		// One font request per mark, in drawing order.
		assertEquals(java.util.Arrays.asList("Wingdings 3", "Arial", "Times New Roman"), loaded);
		// The mark keeps the style's 12 pt size.
		assertEquals(12f, texts.get(2).metrics.fontSize, 0f);
	}

	@Test
	public void aFilledInFieldDrawsInItsGroupAndKeepsItsUnderlineUntilFilled()
	{
		FieldState state = new FieldState();
		state.modifiable = true;
		ElementNode e = new ElementNode();
		e.fieldInfo = new FieldInfo();
		e.fieldInfo.kind = 17;
		FormFieldElement field = place(new FormFieldElement(e, state), e, "name", 10f, 20f, style(1, RED));
		// The value "Ann" is drawn in place of the laid-out text "name".
		state.value = "Ann";
		TextStyle struck = field.getStyle();
		// Striking the field's own style gives it a strike line to draw.
		struck.strikethrough = true;
		renderer.renderField(field);

		// renderField records one field in the builder.
		assertEquals(1, builder.fields.size());
		render.GroupNode wrapper = (render.GroupNode) ctx.content.get(0);
		// The field is wrapped in a GroupNode whose hook holds the field and its parts.
		assertEquals(33554432, wrapper.flags);
		Hook hook = wrapper.hook;
		assertSame(field, hook.field);
		// the value, at the field's page place
		TextNode value = (TextNode) hook.parts.get(0);
		assertEquals("Ann", value.text);
		// The value's origin is mapped through the hook parts' transform to the page place
		// 110,220.
		long at = hook.parts.transform.transformPoint(value.origin);
		assertEquals(110f, Float.intBitsToFloat((int) at), 1e-4f);
		assertEquals(220f, PointMath.getY(at), 1e-4f);
		// a filled-in field's strike line waits in the hook
		assertEquals(1, hook.overflow.size());
	}
}
