package chart.xml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;

import app.font.FontUtils;
import app.util.LayoutEngine;
import app.util.LayoutItem;
import app.util.PartList;
import app.util.Rectangle;
import geometry.PointMath;

public class ListRendererTest
{
	static ListInfo bullet(int format, int ch)
	{
		ListInfo info = new ListInfo();
		info.level = new LevelDef();
		info.level.format = (byte) format;
		info.level.indent = 360;
		info.level.hanging = true;
		info.text = new byte[] { (byte) ch };
		return info;
	}

	@Test
	public void bulletParagraphsShareOneListOfTheDocument()
	{
		RootNode doc = new RootNode();
		FontInfo font = new FontInfo();
		font.name = "Symbol";
		doc.fontTable.fonts.add(font);
		ListRenderer lists = new ListRenderer(doc);

		PropertyMap first = new PropertyMap();
		first.set(1642, 11);
		first.set(1641, bullet(255, 0xB7));
		first.set(1160, 720);
		lists.processListProperties(first, false);

		assertEquals(1, doc.listTable.lists.size());
		ListData list = doc.listTable.lists.get(0);
		assertEquals(list.id, first.getListId());
		assertEquals(0, first.get(1110));
		LevelProps level = list.overrides.get(0).level;
		assertEquals("\u2022", level.getText());
		assertEquals(23, level.getFormat());
		assertEquals(720, level.getParagraphProperties().get(1160));
		assertEquals(-360, level.getParagraphProperties().get(1170));
		assertFalse(first.contains(1160));
		assertEquals("*", doc.listTable.definitions.get(0).levels.getLevel(0).getText());

		PropertyMap second = new PropertyMap();
		second.set(1642, 11);
		second.set(1641, bullet(255, 0xB7));
		lists.processListProperties(second, false);
		assertEquals(1, doc.listTable.lists.size());
		assertEquals(list.id, second.getListId());
	}

	@Test
	public void numberedLevelsGetTheirLabelAndNoListRemovesIt()
	{
		RootNode doc = new RootNode();
		FontInfo font = new FontInfo();
		font.name = "Arial";
		doc.fontTable.fonts.add(font);
		TextStyle heading = doc.styles.add(1, "Heading");
		heading.paragraphFormat.setListId(4);
		ListRenderer lists = new ListRenderer(doc);

		ListInfo info = new ListInfo();
		info.level = new LevelDef();
		info.level.prefixLength = 1;
		info.level.suffixLength = 1;
		info.level.start = 3;
		info.text = new byte[] { '(', ')' };
		PropertyMap props = new PropertyMap();
		props.set(1642, 2);
		props.set(1641, info);
		lists.processListProperties(props, false);

		LevelProps level = doc.listTable.lists.get(0).getLevels().getLevel(1);
		assertEquals("(\u0001)", level.getText());
		assertEquals(3, level.start);
		assertEquals(1, props.get(1110));
		assertEquals(1, doc.listTable.definitions.get(0).levelMode);

		PropertyMap none = new PropertyMap();
		none.set(1642, 12);
		none.set(1000, heading.id);
		lists.processListProperties(none, false);
		assertEquals(4, none.inheritedListId);
		assertEquals(0, none.getListId());
		assertEquals(12, none.get(1110));
	}

	static ListTreeNode block(int id, int parentId, int kind, int margin)
	{
		ListTreeNode node = new ListTreeNode();
		node.id = id;
		node.parentId = parentId;
		node.kind = kind;
		for (int key = 1592; key <= 1595; key++)
			node.style.set(key, margin);
		return node;
	}

	@Test
	public void nestedBlocksOpenAndCloseAsTheListLevelMoves()
	{
		HtmlDocument html = new HtmlDocument();
		ListTree tree = new ListTree();
		tree.nodeMap.put(1, block(1, 0, 1, 720));
		tree.nodeMap.put(2, block(2, 1, 0, 240));
		ListRenderer lists = new ListRenderer(html, tree, true);
		HtmlTag root = html.writer.current;

		lists.moveToLevel(2);
		HtmlTag quote = root.children.get(0);
		assertEquals("blockquote", quote.name);
		assertEquals("div", quote.children.get(0).name);
		assertSame(quote.children.get(0), html.writer.current);
		assertEquals("36pt", html.styles.get(0).declarations.get("margin-left"));
		assertEquals("12pt", html.styles.get(1).declarations.get("margin-top"));

		lists.moveToLevel(1);
		assertSame(quote, html.writer.current);
		assertEquals(2, html.styles.size());
		lists.moveToLevel(9);
		assertSame(root, html.writer.current);
		assertEquals(0, lists.peekLevel().size());
	}

	@Test
	public void nestedGroupsMultiplyTheirScales()
	{
		GroupFrame outer = new GroupFrame();
		ShapeNode outerShape = new ShapeNode();
		outerShape.metrics.cx = 2;
		outerShape.metrics.cy = 4;
		outer.component = outerShape;
		GroupFrame inner = new GroupFrame();
		inner.parent = outer;
		ShapeNode innerShape = new ShapeNode();
		innerShape.metrics.cx = 3;
		innerShape.metrics.cy = 0.5f;
		inner.component = innerShape;
		Frame frame = new Frame();
		frame.parent = inner;

		long scale = ListRenderer.getAccumulatedScale(frame);
		assertEquals(6f, Float.intBitsToFloat((int) scale), 1e-6);
		assertEquals(2f, FontUtils.highPart(scale), 1e-6);
		long inverse = ListRenderer.getInverseScale(frame);
		assertEquals(1 / 6f, Float.intBitsToFloat((int) inverse), 1e-6);
		assertEquals(0.5f, FontUtils.highPart(inverse), 1e-6);
		assertEquals(FontUtils.pack(1, 1), ListRenderer.getAccumulatedScale(outer));
	}

	@Test
	public void itemsAreDrawnAtTheContextScale()
	{
		ShapeNode shape = new ShapeNode();
		ListRenderer renderer = new ListRenderer(shape);
		GeometryContext geometry = new GeometryContext();
		geometry.scaleState.scaleX = 2;
		geometry.scaleState.scaleY = 3;
		PartList group = new PartList();
		group.add(LayoutItem.fromRect(new Rectangle(1, 1, 10, 5)));

		renderer.applyTransforms(geometry, group);
		Rectangle r = new LayoutEngine(false, false).measure(group);
		assertEquals(2f, r.x, 1e-4);
		assertEquals(3f, r.y, 1e-4);
		assertEquals(20f, r.width, 1e-4);
		assertEquals(15f, r.height, 1e-4);
	}

	static Scene3d scene(int preset)
	{
		Scene3d scene = new Scene3d(true);
		scene.camera.preset = preset;
		scene.camera.fov = new Angle(45 * 60000);
		scene.camera.rotation = new Rotation();
		scene.camera.rotation.latitude = new Angle(0);
		scene.camera.rotation.longitude = new Angle(30 * 60000);
		scene.camera.rotation.revolution = new Angle(0);
		return scene;
	}

	@Test
	public void extrudedShapeGetsItsThreeDimensionalScene()
	{
		ShapeNode shape = new ShapeNode();
		shape.scene = scene(47);
		shape.frame = new Frame();
		shape.frame.extent = PointMath.pack(100, 50);
		shape.format.type = 1;
		NumberingRef number = new NumberingRef();
		number.value = 7;
		shape.format.content = number;
		Shape3d sp3d = new Shape3d(true);
		sp3d.extrusionHeight = 25400;
		sp3d.bevelTop = new Bevel();
		sp3d.bevelTop.preset = 1;
		ListRenderer renderer = new ListRenderer(shape);
		renderer.context = shape.scene;
		renderer.state = sp3d;
		PartList group = new PartList();
		group.add(LayoutItem.fromRect(new Rectangle(0, 0, 40, 20)));

		ColorFill accent = new ColorFill();
		accent.scheme = "accent1";
		sp3d.extrusionColor = accent;
		BoxParams params = new BoxParams(shape, null, null);
		params.palette.put("accent1", 0xFF336699);
		RenderBox box = new RenderBox(40, 20, 0, shape.format, params, shape.textFrame);

		RenderItem item = renderer.createRenderBoxFor(shape, group, box);
		assertEquals(0x66, item.extrusionColor.g);
		assertEquals(0x99, item.extrusionColor.b);
		assertEquals(2, item.geometryKind);
		assertEquals(-30f, item.rotationY, 1e-4);
		assertEquals(8000000 / 45.01, item.cameraPosition.z, 1e-3);
		assertEquals(PointMath.pack(20, 10), item.center);
		// a perspective preset that isn't a legacy one extrudes at 0.6
		assertEquals(15240f, item.extrusionDepth, 1e-2);
		assertEquals(76200f, item.bevelWidth, 0);
		assertEquals(76200f, item.bevelHeight, 0);
		assertEquals(7, item.numbering);
		assertEquals(7, item.material);

		// a flat front view without extrusion or bevel needs no 3-D drawing
		shape.scene = scene(18);
		shape.scene.camera.rotation.longitude = new Angle(0);
		renderer.context = shape.scene;
		renderer.state = null;
		assertNull(renderer.createRenderBoxFor(shape, group, null));
	}
}
