/*
 * Checks that ShapeLayer strokes each side of a box as a separate edge, with the border width
 * converted to points when the layer is flushed to a RenderContext.
 */
package chart.xml;

import static org.junit.Assert.assertEquals;

import app.util.LayoutItem;
import app.util.Rectangle;
import java.util.ArrayList;
import org.junit.Test;

public class ShapeLayerTest
{
	@Test
	public void edgesAreStrokedAtTheBorderWidthInPoints()
	{
		ShapeLayer layer = new ShapeLayer(1);
		layer.open();
		Border half = LayoutCalculatorTest.border(500);
		// A border of 500 on all four sides produces four edges, each stroked at 500 / 1000 = 0.5.
		layer.addBox(new Rectangle(0f, 0f, 10f, 5f), half, half, half, half);
		render.RenderContext context = new render.RenderContext(new app.util.Page(0L, null, null), new RenderOptions());
		layer.flush(context);
		ArrayList<LayoutItem> edges = PageRendererTest.drawn(context.content, LayoutItem.class, new ArrayList<>());
		assertEquals(4, edges.size());
		assertEquals(0.5f, edges.get(0).stroke.width, 0f);
	}
}
