/*
 * Tests ShapeElement, the view over an ElementNode that sanitizes text, derives bounds and times
 * effects against the end time of the node's group. Timing reads the group through the node's
 * container, so timedShape wires node, container and group together before each timing check.
 * Style lookup goes through the node's style cache while the node is shown, and through its
 * styleRef once it is hidden.
 */
package chart.xml;

import static org.junit.Assert.*;

import org.junit.Test;

public class ShapeElementTest
{
	/**
	 * Links the node to a BaseNode container whose group is a ChainableWidget ending at groupEnd,
	 * and makes the node that group's master.
	 */
	static ElementNode timedShape(int start, int duration, int groupEnd)
	{
		ChainableWidget group = new ChainableWidget();
		group.endTime = groupEnd;
		BaseNode container = new BaseNode();
		container.group = group;
		ElementNode node = new ElementNode();
		group.master = node;
		node.container = container;
		node.timed = true;
		node.startTime = start;
		node.effectDuration = duration;
		return node;
	}

	@Test
	public void textIsSanitized()
	{
		ShapeElement e = new ShapeElement(new ElementNode(), "ab\0c\u00a0");
		// Both the NUL and the non-breaking space become ordinary spaces.
		assertEquals("ab c ", e.getText());
	}

	@Test
	public void boundsAreTheShapesPlaceAndSize()
	{
		ElementNode node = new ElementNode();
		node.start = 5000;
		node.top = 7000;
		node.width = 120000;
		node.height = 40000;
		app.util.Rectangle r = new ShapeElement(node, null).createBounds();
		// Node coordinates are divided by 1000: 5000 becomes 5 and 120000 becomes 120.
		assertEquals(5f, r.x, 0f);
		assertEquals(7f, r.y, 0f);
		assertEquals(120f, r.width, 0f);
		assertEquals(40f, r.height, 0f);
	}

	@Test
	public void effectsAreTimedAgainstTheGroupEnd()
	{
		ShapeElement past = new ShapeElement(timedShape(5000, 1000, 3000), null);
		// The effect starts at 5000, after the group ends at 3000, so it is past the end, not
		// shown, and reports zero elapsed.
		assertTrue(past.isPastEnd());
		assertFalse(past.isShown());
		assertEquals(0f, past.getElapsed(), 0f);
		ShapeElement running = new ShapeElement(timedShape(2000, 2000, 3000), null);
		// The effect runs from 2000 to 4000, across the 3000 end, so it is still during the show.
		assertTrue(running.isDuringShow());
		assertEquals(1f, running.getElapsed(), 1e-6f);
		ShapeElement inside = new ShapeElement(timedShape(1000, 1000, 3000), null);
		// The effect runs from 1000 to 2000 and finishes before 3000, so it is not during the
		// show, yet it still reports full elapsed.
		assertFalse(inside.isDuringShow());
		assertEquals(1f, inside.getElapsed(), 1e-6f);
	}

	@Test
	public void styleComesFromTheShowClassCacheOrTheStyleRef()
	{
		ElementNode node = timedShape(0, 1000, 3000);
		node.styles.defaultId = 4;
		TextStyle style = new ShapeElement(node, null).getStyle();
		// The default id 4 yields a style of kind 2, which is stored in cache slot 2.
		assertEquals(4, style.id);
		assertEquals(2, style.styleKind);
		assertSame(style, node.styles.cache[2]);
		// Once the node is not shown, the style comes from styleRef's id 9 instead of the cache.
		node.getState().shown = false;
		node.styleRef = new StyleRef();
		node.styleRef.styleId = 9;
		TextStyle hidden = new ShapeElement(node, null).getStyle();
		assertEquals(9, hidden.id);
	}
}
