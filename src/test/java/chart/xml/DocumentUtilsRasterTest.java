/*
 * Tests of the DocumentUtils raster helpers, run under Robolectric with native graphics so real
 * bitmaps are drawn. rasterizeShape turns a list of layout items into one image node, and
 * buildShadowBlur turns a filled item into inset stroke layers plus the fill, or a raster. Every
 * test shape comes from rect(), a red-filled rectangle at the origin, and context() gives a render
 * context wrapping a new Context.
 */
package chart.xml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import app.util.BorderStyle;
import app.util.ColorValue;
import app.util.LayoutItem;
import app.util.PartBorder;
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
public class DocumentUtilsRasterTest
{
	/**
	 * Opaque red, the fill of every rect() shape and the shadow colour.
	 */
	static final ColorValue RED = new ColorValue(255, 255, 0, 0);

	static RenderContext context()
	{
		RenderContext ctx = new RenderContext();
		ctx.context = new Context();
		return ctx;
	}

	static LayoutItem rect(float width, float height)
	{
		LayoutItem item = LayoutItem.fromRect(new Rectangle(0, 0, width, height));
		item.fill = new BorderStyle(RED);
		return item;
	}

	@Test
	public void rasterizesShapesWithTransparency()
	{
		PartList shapes = new PartList();
		shapes.add(rect(30, 15));
		// 128 is the opacity: the sampled pixel inside the shape has alpha 128 while red stays
		// 255.
		PartList out = DocumentUtils.rasterizeShape(shapes, 128, 1, context());
		RenderNode image = (RenderNode) out.items.get(0);
		// 30 x 15 points are 40 x 20 pixels, centred on the shapes' bounds
		assertEquals(PointMath.pack(-5, -2.5f), image.width);
		Bitmap png = ImageRendererTest.bitmap(image.data);
		assertEquals(40, png.getWidth());
		assertEquals(20, png.getHeight());
		int pixel = png.getPixel(10, 5);
		assertEquals(128, Color.alpha(pixel));
		assertEquals(255, Color.red(pixel));

		// drawn at half size and scaled back; bounds under a pixel give no image
		shapes = new PartList();
		shapes.add(rect(30, 15));
		// A scale of 2 draws at half size; the height field, read as float bits, still gives 40.
		image = (RenderNode) DocumentUtils.rasterizeShape(shapes, 255, 2, context()).items.get(0);
		assertEquals(40f, Float.intBitsToFloat((int) image.height), 0);
		shapes = new PartList();
		// A 0.2 by 0.2 point shape covers less than a pixel, so the output list is empty.
		shapes.add(rect(0.2f, 0.2f));
		assertTrue(DocumentUtils.rasterizeShape(shapes, 255, 1, context()).items.isEmpty());
	}

	@Test
	public void blursShadowsInsideTheShape()
	{
		LayoutItem item = rect(100, 50);
		// Blur 10 at 0.75 points per pixel gives 13 strokes (10 / 0.75 = 13.3, truncated), widths
		// running from 10 down to 1 with alpha rising, plus the fill as a fourteenth item.
		PartList layers = DocumentUtils.buildShadowBlur(item, 10, RED, 1, false, context());
		// one inset stroke per pixel of blur (13 of 0.75 points), widths from 10 down, and the fill
		assertEquals(14, layers.items.size());
		PartBorder first = ((LayoutItem) layers.items.get(0)).border, last = ((LayoutItem) layers.items.get(12)).border;
		assertEquals(10f, first.width, 1e-4);
		assertEquals(1f, last.width, 1e-4);
		assertEquals(2, first.alignment);
		assertTrue(((BorderStyle) first.fill).color.a < ((BorderStyle) last.fill).color.a);
		// the item shrinks about its centre so the blur stays inside: by 1 - 5/95
		long corner = item.matrix.transformPoint(0L);
		assertEquals(50 - 50 * (1 - 5 / 95f), Float.intBitsToFloat((int) corner), 1e-3);
		assertEquals(PointMath.pack(50, 25), item.matrix.transformPoint(PointMath.pack(50, 25)));

		// a part-transparent colour is rasterized; no blur keeps the item itself
		layers = DocumentUtils.buildShadowBlur(rect(100, 50), 10, new ColorValue(100, RED), 1, false, context());
		assertTrue(layers.items.get(0) instanceof RenderNode);
		LayoutItem plain = rect(10, 10);
		assertSame(plain, DocumentUtils.buildShadowBlur(plain, 0, RED, 1, false, context()).items.get(0));
	}
}
