/*
 * Builds a nested ElementList of leaves. add returns each element's index, and returns -1 for null
 * without storing it; visiting walks nested lists depth first, recording leaf names in the static
 * seen list.
 */
package app.util;

import static org.junit.Assert.assertEquals;

import app.oaid.VivoOaidProvider;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;

public class ElementListTest {
	static final ArrayList<String> seen = new ArrayList<>();

	static class Leaf extends Element {
		final String name;

		Leaf(String name) {
			this.name = name;
		}

		@Override
		public void visit(VivoOaidProvider visitor) {
			seen.add(name);
		}
	}

	static class Group extends ElementList<Element> {
	}

	@Test
	public void addsAndVisitsInOrder() {
		Group inner = new Group(), outer = new Group();
		assertEquals(0, inner.add(new Leaf("b")));
		assertEquals(-1, inner.add(null));
		assertEquals(0, outer.add(new Leaf("a")));
		assertEquals(1, outer.add(inner));
		assertEquals(2, outer.add(new Leaf("c")));
		// seen is static and shared between runs, so it is cleared before the visit.
		seen.clear();
		outer.visit(new VivoOaidProvider(0));
		assertEquals(Arrays.asList("a", "b", "c"), seen);
		assertEquals(1, inner.size());
	}
}
