/*
 * Checks that RenderTargetLayer puts mode-5121 shapes on one prepended layer and a mode-0 shape on
 * the default layer, and when a shape needs a layer apart from the reference shape.
 */
package chart.xml;

import static org.junit.Assert.*;

import org.junit.Test;

public class RenderTargetLayerTest
{
	static ShapeElement shape(int opacityMode)
	{
		ElementNode node = new ElementNode();
		node.opacityMode = opacityMode;
		return new ShapeElement(node, null);
	}

	@Test
	public void opacityModeChoosesLeadingOrSharedTrailingLayer()
	{
		LayerRoot root = new LayerRoot();
		RenderTargetLayer selector = new RenderTargetLayer(root, null);
		ShapeElement front = shape(5121), other = shape(0);
		common.Layer leading = selector.selectLayer(front);
		assertTrue(leading instanceof common.PrependLayer);
		common.Layer trailing = selector.selectLayer(other);
		assertSame(trailing, selector.defaultLayer());
		assertSame(leading, selector.selectLayer(shape(5121)));
		// A layer appended later still comes after both, so the leading one stays first.
		root.layer.append(new common.Layer());
		assertSame(leading, root.layer.children.get(0));
		assertSame(trailing, root.layer.children.get(1));
		selector.referenceShape = front;
		// A different mode or membership in excluded forces a separate layer, while the
		// reference's own mode does not.
		assertTrue(selector.needsSeparateLayer(other));
		assertFalse(selector.needsSeparateLayer(shape(5121)));
		selector.excluded.add(front);
		assertTrue(selector.needsSeparateLayer(front));
	}
}
