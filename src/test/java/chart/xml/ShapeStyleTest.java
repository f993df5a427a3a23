/*
 * Checks that ShapeStyle.deepCopy gives the copy a separate StyleProperties, or none when the
 * source has none.
 */
package chart.xml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class ShapeStyleTest
{
	@Test
	public void deepCopyGivesTheCopyItsOwnStyle()
	{
		ShapeStyle s = new ShapeStyle();
		// A null style copies as null instead of gaining an empty one.
		assertNull(s.deepCopy().style);
		s.style = new StyleProperties();
		s.style.values.put(1, "red");
		ShapeStyle c = s.deepCopy();
		assertNotSame(s.style, c.style);
		// Writing to the copy's map leaves the original's value unchanged.
		c.style.values.put(1, "blue");
		assertEquals("red", s.style.values.get(1));
	}
}
