/*
 * Tests SpecParser, which splits a path string into PathSegment tokens, each with a kind and a
 * count of point pairs, and a flat array of coordinate pairs. Operands starting with "@" are
 * stored as references, and relative commands add the last absolute point.
 */
package chart.xml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class SpecParserTest
{
	/**
	 * Renders each token as "kind:count " so the whole token sequence can be compared as one
	 * string.
	 */
	static String segments(SpecParser p)
	{
		StringBuilder s = new StringBuilder();
		for (PathSegment t : p.tokens)
			s.append(t.kind).append(':').append(t.count).append(' ');
		return s.toString();
	}

	@Test
	public void splitsAPathIntoCommandsAndPoints()
	{
		SpecParser p = new SpecParser("M 0,0 L 100,200,300,@2 E");
		// M takes one pair, L takes two (100,200 and 300,@2) and E takes none, giving three pairs
		// in total.
		assertEquals("4:1 5:2 8:0 ", segments(p));
		assertEquals(3, p.pairs.length);
		assertEquals(200, p.pairs[1].y.value);
		// "@2" is kept as the value 2 flagged as a reference, not as a coordinate.
		assertEquals(2, p.pairs[2].y.value);
		assertTrue(p.pairs[2].y.isRef);
	}

	@Test
	public void relativeOperandsAddTheLastAbsolutePoint()
	{
		SpecParser p = new SpecParser("m 10,20 r 5,5 x e");
		assertEquals("4:1 0:1 7:0 8:0 ", segments(p));
		// r 5,5 after m 10,20 gives 10+5 = 15 and 20+5 = 25.
		assertEquals(15, p.pairs[1].x.value);
		assertEquals(25, p.pairs[1].y.value);
		// The odd trailing 3 does not form a pair and is dropped.
		assertEquals(1, new SpecParser("m 1,2,3").pairs.length);
	}
}
