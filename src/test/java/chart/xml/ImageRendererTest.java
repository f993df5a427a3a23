/*
 * Tests ImageRenderer, which applies shape effects to a PartList: merging an image with an alpha
 * mask, soft edges, and outer, preset and inner shadows. Each case renders the 30 by 15 point
 * rect() from EffectRendererTest in context(2). Results are read in one of two ways: a
 * RenderNode's PNG bytes are decoded with BitmapFactory to check pixels, and a LayoutItem's
 * outline is parsed into a Rectangle to check its box. Shadows stay vector shapes unless a blur
 * radius is set outside the vector mode or the context is raster, in which case they become
 * images.
 */
package chart.xml;

import static chart.xml.EffectRendererTest.context;
import static chart.xml.EffectRendererTest.rect;
import static chart.xml.ImageDataLoaderTest.png;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import app.util.BorderStyle;
import app.util.ColorValue;
import app.util.LayoutItem;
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
public class ImageRendererTest
{
	static Bitmap bitmap(byte[] data)
	{
		return BitmapFactory.decodeByteArray(data, 0, data.length);
	}

	@Test
	public void mergeImagesCapsAlphaByTheScaledMask()
	{
		byte[] image = png(4, 4, Color.RED);
		byte[] mask = png(2, 2, Color.argb(100, 0, 0, 0));
		// The 2x2 mask is scaled to the 4x4 image, so pixel 3,3 takes the mask's alpha of 100
		// while red stays at 255.
		Bitmap merged = bitmap(ImageRenderer.mergeImages(image, mask, false));
		assertEquals(4, merged.getWidth());
		assertEquals(100, Color.alpha(merged.getPixel(3, 3)));
		assertEquals(255, Color.red(merged.getPixel(3, 3)));
		// inverted, a mask of 100 caps at 155; a pixel already below the cap keeps its alpha
		assertEquals(155, Color.alpha(bitmap(ImageRenderer.mergeImages(image, mask, true)).getPixel(0, 0)));
		byte[] faint = png(4, 4, Color.argb(50, 255, 0, 0));
		assertEquals(50, Color.alpha(bitmap(ImageRenderer.mergeImages(faint, mask, false)).getPixel(1, 1)));
	}

	@Test
	public void softEdgeFadesTheShapesBorder()
	{
		PageSpec spec = new PageSpec();
		spec.size = 3;
		PartList out = new ImageRenderer(spec, context(2)).render(rect());
		RenderNode node = (RenderNode) out.items.get(0);
		// The soft-edged image is placed at the packed origin 0,0.
		assertEquals(PointMath.pack(0, 0), node.width);
		Bitmap b = bitmap(node.data);
		// 30 x 15 points at 200 dpi
		assertEquals(84, b.getWidth());
		assertEquals(42, b.getHeight());
		// The centre pixel 42,21 stays fully opaque while the left-edge pixel 0,21 is faded.
		assertEquals(255, Color.alpha(b.getPixel(42, 21)));
		assertTrue(Color.alpha(b.getPixel(0, 21)) < 60);
		// a zero size leaves the parts as they are
		PartList parts = rect();
		spec.size = 0;
		assertSame(parts, new ImageRenderer(spec, context(2)).render(parts));
	}

	static ColorFill blue()
	{
		ColorFill color = new ColorFill();
		// Full alpha with blue 0xFF.
		color.color = 0xFF0000FF;
		return color;
	}

	@Test
	public void outerShadowMovesAndRecoloursTheShapes()
	{
		ColumnSpec spec = new ColumnSpec();
		spec.color = blue();
		spec.distance = 5;
		// Angle 0 at distance 5 moves the shadow 5 points along x only.
		spec.angle = Angle.ofDegrees(0);
		PartList out = new ImageRenderer(spec, context(2)).render(rect());
		LayoutItem shadow = (LayoutItem) out.items.get(0);
		Rectangle box = app.util.ClipParser.parse(shadow.outline);
		// x moves from 0 to 5 and the width of 30 is kept.
		assertEquals(5, box.x, 1e-4);
		assertEquals(30, box.width, 1e-4);
		assertEquals(0xFF, ((BorderStyle) shadow.fill).color.b);

		// scaled to half height about the bottom edge
		spec.alignment = 7;
		// The height of 15 × 0.5 is 7.5; with the bottom held at 15, the top lands at 15 − 7.5 =
		// 7.5.
		spec.scaleY = 0.5;
		box = app.util.ClipParser.parse(((LayoutItem) new ImageRenderer(spec, context(2)).render(rect()).items.get(0)).outline);
		assertEquals(7.5, box.y, 1e-4);
		assertEquals(7.5, box.height, 1e-4);

		// with a radius, outside the vector mode the shadow is blurred into an image
		spec.radius = 2;
		assertTrue(new ImageRenderer(spec, context(2)).render(rect()).items.get(0) instanceof RenderNode);
	}

	@Test
	public void presetShadowAddsALighterCopyAtTwiceTheDistance()
	{
		PartSpec spec = new PartSpec();
		spec.preset = 4;
		spec.color = new ColorFill();
		// Opaque red 200, green 0, blue 0.
		spec.color.color = 0xFFC80000;
		spec.angle = Angle.ofDegrees(0);
		spec.size = 4;
		PartList out = new ImageRenderer(spec, context(2)).render(rect());
		// Two groups: the lighter extra copy, then the main shadow.
		assertEquals(2, out.items.size());
		// the extra copy is rendered first: channels raised by 102, 200 -> 255 and 0 -> 102
		LayoutItem extra = (LayoutItem) ((PartList) out.items.get(0)).items.get(0);
		ColorValue tint = ((BorderStyle) extra.fill).color;
		assertEquals(255, tint.r);
		assertEquals(102, tint.g);
		// The extra copy sits twice as far as the main one: 2 × 4 = 8.
		assertEquals(8, app.util.ClipParser.parse(extra.outline).x, 1e-4);
		LayoutItem main = (LayoutItem) ((PartList) out.items.get(1)).items.get(0);
		assertEquals(4, app.util.ClipParser.parse(main.outline).x, 1e-4);
	}

	@Test
	public void rasterInnerShadowDarkensTheInsideOfTheEdge()
	{
		ShadowSpec spec = new ShadowSpec();
		spec.color = blue();
		spec.radius = 6;
		RenderContext ctx = context(2);
		// With raster set, the inner shadow comes back as an image node.
		ctx.raster = true;
		RenderNode node = (RenderNode) new ImageRenderer(spec, ctx).render(rect()).items.get(0);
		Bitmap b = bitmap(node.data);
		// Pixel 1,10 is just inside the left edge and 20,10 is further in; the edge pixel must be
		// the more opaque.
		int edge = b.getPixel(1, 10), middle = b.getPixel(20, 10);
		assertEquals(0xFF, Color.blue(edge));
		assertTrue(Color.alpha(edge) > Color.alpha(middle));
	}

	@Test
	public void rasterOuterShadowIsOneTintedImage()
	{
		ColumnSpec spec = new ColumnSpec();
		spec.color = blue();
		spec.distance = 5;
		spec.radius = 3;
		RenderContext ctx = context(2);
		ctx.raster = true;
		PartList out = new ImageRenderer(spec, ctx).render(rect());
		RenderNode node = (RenderNode) out.items.get(0);
		// The single image is tinted in the spec's colour, so pixel 20,10 is fully blue.
		assertEquals(0xFF, Color.blue(bitmap(node.data).getPixel(20, 10)));
		// it takes the shadow's box in layout
		assertEquals(5, out.layout.bounds.x, 1e-4);
	}
}
