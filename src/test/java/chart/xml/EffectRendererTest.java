package chart.xml;

import static chart.xml.ImageRendererTest.bitmap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import app.util.PartList;
import app.util.Rectangle;
import app.util.RenderNode;
import geometry.PointMath;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EffectRendererTest
{
	// A render context whose owner writes a document's styles; its warnings are collected in warnings.
	static RenderContext context(int mode, java.util.ArrayList<String> warnings)
	{
		DocumentRenderer owner = DocumentRendererRolesTest.styles(new StringBuilder(), warnings, false);
		RenderContext ctx = new RenderContext(new Context(), new Rectangle(0, 0, 30, 15), 1, owner, false);
		ctx.mode = mode;
		return ctx;
	}

	static RenderContext context(int mode)
	{
		return context(mode, new java.util.ArrayList<>());
	}

	static PartList rect()
	{
		PartList parts = new PartList();
		parts.add(DocumentUtilsRasterTest.rect(30, 15));
		return parts;
	}

	@Test
	public void blursPartsIntoOneCentredImage()
	{
		BlurEffect blur = new BlurEffect();
		blur.settings.radius = 4;
		PartList out = new EffectRenderer(blur, context(2)).applyEffect(rect());
		RenderNode node = (RenderNode) out.items.get(0);
		// 30 x 15 points are 40 x 20 pixels, grown by 4 on each side: 48 x 28 pixels, 36 x 21 points
		assertEquals(PointMath.pack(-3, -3), node.width);
		Bitmap b = bitmap(node.data);
		assertEquals(48, b.getWidth());
		assertEquals(28, b.getHeight());
		assertEquals(255, Color.red(b.getPixel(24, 14)));
		assertEquals(255, Color.alpha(b.getPixel(24, 14)));
		int edge = Color.alpha(b.getPixel(4, 14));
		assertTrue(edge > 0 && edge < 255);
		assertEquals(0, Color.alpha(b.getPixel(0, 0)));

		// mode 0 leaves the parts as they are
		PartList parts = rect();
		assertSame(parts, new EffectRenderer(blur, context(0)).applyEffect(parts));
	}

	@Test
	public void reflectionWarnsOnOtherAlignments()
	{
		java.util.ArrayList<String> warnings = new java.util.ArrayList<>();
		RenderContext ctx = context(2, warnings);
		ReflectionEffect reflection = new ReflectionEffect();
		reflection.alignment = 1;
		assertNull(new EffectRenderer(reflection, ctx).applyEffect(rect()));
		assertEquals("2 Unexpected alignment of reflection, reflection will not be rendered", warnings.get(0));
		assertNull(new EffectRenderer(new EffectDescriptor(), ctx).applyEffect(rect()));
	}

	@Test
	public void reflectsTheLowerPartMirrored()
	{
		ReflectionEffect reflection = new ReflectionEffect();
		reflection.alignment = 7;
		reflection.endPosition = 0.4;
		reflection.startAlpha = 1.0;
		reflection.endAlpha = 0.0;
		reflection.distance = 5;
		PartList out = new EffectRenderer(reflection, context(2)).applyEffect(rect());
		RenderNode node = (RenderNode) out.items.get(0);
		Bitmap b = bitmap(node.data);
		// the lower 40% of 15 points, 6 points high
		assertEquals(30, b.getWidth());
		assertEquals(6, b.getHeight());
		// mirrored about the shape's centre and moved down by 15 * 0.4 + 5
		long corner = out.transform.transformPoint(PointMath.pack(0, 9));
		assertEquals(0, Float.intBitsToFloat((int) corner), 1e-4);
		assertEquals(6 + 11, PointMath.getY(corner), 1e-4);
		// full alpha next to the shape (the image's last row), fading away from it
		assertTrue(Color.alpha(b.getPixel(15, 5)) > Color.alpha(b.getPixel(15, 0)));

		// the whole of a 40 x 40 region, one pixel a point: a 30 x 30 square and a 5 x 5 one at 35, 35
		reflection.endPosition = 1;
		reflection.endAlpha = 1;
		PartList parts = new PartList();
		parts.add(DocumentUtilsRasterTest.rect(30, 30));
		app.util.LayoutItem corner5 = DocumentUtilsRasterTest.rect(5, 5);
		corner5.outline = app.util.PathData.ofRect(new Rectangle(35, 35, 5, 5));
		parts.add(corner5);
		b = bitmap(((RenderNode) new EffectRenderer(reflection, context(2)).applyEffect(parts).items.get(0)).data);
		assertEquals(40, b.getWidth());
		assertEquals(0, Color.alpha(b.getPixel(32, 32)));
		assertEquals(255, Color.alpha(b.getPixel(37, 37)));
	}

	@Test
	public void rasterShadowKeepsWhatTheShiftedShapeLeavesUncovered()
	{
		ShadowEffect shadow = new ShadowEffect();
		shadow.color = new ColorFill();
		shadow.color.color = 0xFF0000FF;
		shadow.distance = 4.5;
		shadow.direction = Angle.ofDegrees(0);
		RenderContext ctx = context(2);
		ctx.raster = true;
		PartList out = new EffectRenderer(shadow, ctx).applyEffect(rect());
		RenderNode node = (RenderNode) out.items.get(0);
		Bitmap b = bitmap(node.data);
		assertEquals(40, b.getWidth());
		// 4.5 points are 6 pixels: the left 6 pixel columns stay, in the shadow colour
		assertEquals(Color.BLUE, b.getPixel(2, 10));
		assertEquals(0, Color.alpha(b.getPixel(20, 10)));
	}

	@Test
	public void outlineShadowIsClippedToTheShiftedShape()
	{
		ShadowEffect shadow = new ShadowEffect();
		shadow.color = new ColorFill();
		shadow.color.color = 0xFF0000FF;
		shadow.distance = 3;
		shadow.direction = Angle.ofDegrees(90);
		shadow.blurRadius = 3;
		PartList out = new EffectRenderer(shadow, context(2)).applyEffect(rect());
		PartList clipped = (PartList) out.items.get(0);
		// the clip is the outline moved 3 points down
		Rectangle clip = app.util.ClipParser.parse(clipped.clip);
		assertEquals(0, clip.x, 1e-4);
		assertEquals(3, clip.y, 1e-4);
		assertEquals(30, clip.width, 1e-4);
		RenderNode blurred = (RenderNode) ((PartList) clipped.items.get(0)).items.get(0);
		assertTrue(bitmap(blurred.data).getWidth() > 40);

		// mode 0 draws it as fading copies of the outline; a translucent colour is applied once, as an image
		shadow.color.color = 0x800000FF;
		out = new EffectRenderer(shadow, context(0)).applyEffect(rect());
		assertTrue(out.items.get(0) instanceof RenderNode);
	}
}
