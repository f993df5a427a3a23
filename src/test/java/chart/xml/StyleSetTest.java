/*
 * Tests StyleSet, which reads its size from slot 6 or falls back to StyleDefaults.SIZE, maps side
 * key 14 to slot 1, and copies its slots into new objects.
 */
package chart.xml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import common.StyleDefaults;
import org.junit.Test;

public class StyleSetTest
{
	@Test
	public void resolvesSizeAndMapsSideKeys()
	{
		StyleSet set = new StyleSet(new StyleContext());
		// With slot 6 empty, the size is the library default.
		assertEquals(StyleDefaults.SIZE, set.getSize());
		set.slots[6] = new StyleSlot();
		set.slots[6].value = 14;
		assertEquals(14, set.getSize());
		set.slots[1] = new StyleSlot();
		// Key 14 resolves to slot 1.
		assertSame(set.slots[1], set.getSlot(14));
		StyleSet copy = set.copy();
		// The copy holds its own slot objects but the same values.
		assertNotSame(set.slots[6], copy.slots[6]);
		assertEquals(14, copy.getSize());
	}
}
