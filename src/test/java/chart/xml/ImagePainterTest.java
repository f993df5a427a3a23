/*
 * Checks that ImagePainter paints an ImageSpec built from a background image fill as one
 * RenderNode, placed at the packed origin 0 with the spec's packed 30 by 20 size.
 */
package chart.xml;

import static org.junit.Assert.assertEquals;

import app.util.RenderNode;
import geometry.PointMath;
import org.junit.Test;

public class ImagePainterTest
{
	@Test
	public void aPictureIsPlacedAtTheOriginAtTheSpecsSize()
	{
		Background background = new Background();
		background.fill.image = new byte[] {1};
		ImageSpec spec = new ImageSpec(background);
		spec.size = PointMath.pack(30f, 20f);
		RenderNode node = (RenderNode) new ImagePainter(null, null, null).paint(spec, false).items.get(0);
		// the node holds its packed place and size
		assertEquals(0L, node.width);
		assertEquals(spec.size, node.height);
	}
}
