/*
 * Checks CharacterMap.table lookups at range edges: a code in a mapped range gives its offset,
 * such as 65 to 34, while 127 and 176 fall in gaps and give null.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class CharacterMapTest {
	@Test
	public void mapsCodesByRangeOffsets() {
		assertEquals(Integer.valueOf(1), CharacterMap.table.get(32));
		assertEquals(Integer.valueOf(34), CharacterMap.table.get(65));
		assertEquals(Integer.valueOf(123), CharacterMap.table.get(191));
		assertEquals(Integer.valueOf(138), CharacterMap.table.get(225));
		assertEquals(Integer.valueOf(149), CharacterMap.table.get(251));
		assertNull(CharacterMap.table.get(127));
		assertNull(CharacterMap.table.get(176));
	}
}
