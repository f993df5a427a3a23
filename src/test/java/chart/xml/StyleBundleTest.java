/*
 * Tests StyleBundle, whose getters fall back to defaults for unset values. It also checks raw slot
 * access, lazy creation of the border, deepCopy giving the copy its own border, and copyFrom
 * taking over another bundle's values.
 */
package chart.xml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StyleBundleTest
{
	@Test
	public void readsOwnValuesThenDefaultsAndCopiesDeeply()
	{
		StyleBundle b = new StyleBundle();
		assertTrue(b.isEmpty());
		assertEquals(0, b.getOrder());
		// unset insets and flags read their defaults
		assertEquals(0, b.getInsetBottom());
		assertEquals(0, b.getFlagSixteen());
		assertFalse(b.isFlagSeven());
		b.setColumns(-3);
		b.setInsetTop(5);
		b.setFlagSeventeen(2);
		assertEquals(1, b.getRaw(3));
		assertTrue(b.hasAnyFlag());
		// The border is created on first request and returned unchanged afterwards.
		assertSame(b.borderOrCreate(), b.borderOrCreate());

		StyleBundle c = b.deepCopy();
		assertNotSame(b.border, c.border);
		c.setInsetTop(9);
		// Changing the copy's inset leaves the original at 5.
		assertEquals(5, b.getInsetTop());

		StyleBundle d = new StyleBundle();
		d.copyFrom(c);
		assertEquals(9, d.getInsetTop());
		// copyFrom does not fill raw slot 12, which neither bundle set.
		assertFalse(d.hasRaw(12));
	}
}
