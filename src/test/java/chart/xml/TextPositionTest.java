/*
 * Checks that the TextPosition copy constructor gives the copy its own PackedColor. Equality
 * compares both the index and the colour value.
 */
package chart.xml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;

import org.junit.Test;

public class TextPositionTest
{
	@Test
	public void copyEqualsOriginalUntilIndexOrColourDiffers()
	{
		TextPosition pos = new TextPosition();
		pos.index = 7;
		pos.props = new PackedColor(0xFF336699);
		TextPosition copy = new TextPosition(pos);
		assertEquals(pos, copy);
		// The colour is duplicated, not shared, so the changes below affect only the copy.
		assertNotSame(pos.props, copy.props);
		copy.index = 8;
		assertNotEquals(pos, copy);
		copy.index = 7;
		// A different colour alone, with the same index, breaks equality.
		copy.props.value = 0xFF000000;
		assertNotEquals(pos, copy);
	}
}
