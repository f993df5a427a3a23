/*
 * RectangleShape holds a rectangle and two end colours. The constructor keeps the given objects,
 * applyTransform replaces both colours through a mapping function, and construction rejects a
 * zero-size rectangle or a null colour.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

public class RectangleShapeTest {
	@Test
	public void transformMapsBothEndColours() {
		// ColorValue arguments are alpha, red, green and blue, as the inversion below relies on.
		ColorValue red = new ColorValue(255, 255, 0, 0), blue = new ColorValue(255, 0, 0, 255);
		Rectangle rect = new Rectangle(0, 0, 10, 5);
		RectangleShape shape = new RectangleShape(rect, red, blue);
		assertSame(rect, shape.rectangle);
		assertSame(red, shape.upperBound);
		assertSame(blue, shape.lowerBound);

		// Each channel is inverted: red (255, 0, 0) becomes (0, 255, 255) and blue (0, 0, 255)
		// becomes (255, 255, 0), for both stored colours.
		shape.applyTransform(c -> new ColorValue(c.a, 255 - c.r, 255 - c.g, 255 - c.b));
		assertEquals(0, shape.upperBound.r);
		assertEquals(255, shape.upperBound.b);
		assertEquals(255, shape.lowerBound.r);
		assertEquals(0, shape.lowerBound.b);
	}

	@Test
	public void rejectsFlatRectangleAndMissingColour() {
		try {
			new RectangleShape(new Rectangle(0, 0, 10, 0), ColorValue.DEFAULT, ColorValue.DEFAULT);
			fail();
		} catch (IllegalArgumentException e) {
			assertTrue(e.getMessage().contains("cannot have a width or height equal to 0"));
		}
		try {
			new RectangleShape(new Rectangle(0, 0, 10, 5), ColorValue.DEFAULT, null);
			fail();
		} catch (NullPointerException e) {
			// The null check reports the parameter name value as its message.
			assertEquals("value", e.getMessage());
		}
	}
}
