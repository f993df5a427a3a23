package app.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertSame;

import java.util.Arrays;

import org.junit.Test;

/**
 * NameIndex keys fonts by name in the order first seen; a later font with a name already present
 * doesn't replace it, so "Serif" still maps to the first Serif object.
 */
public class NameIndexTest {
	@Test
	public void indexesFontsByNameInOrder() {
		FontMetrics serif = new FontMetrics(), sans = new FontMetrics(), serif2 = new FontMetrics();
		serif.name = "Serif";
		sans.name = "Sans";
		serif2.name = "Serif";
		NameIndex index = new NameIndex("fonts", Arrays.asList(serif, sans, serif2));
		assertArrayEquals(new String[] {"Serif", "Sans"}, index.index.keySet().toArray());
		assertSame(serif, index.index.get("Serif"));
		assertSame(sans, index.index.get("Sans"));
	}
}
