/*
 * Registers a shared IntPair under 1650 in DefaultValues, then checks that IntPair.fromTemplate
 * returns an equal but separate copy whose changes leave the template alone.
 */
package chart.xml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import org.junit.Test;

public class IntPairTest
{
	@Test
	public void copiesTheRegisteredTemplate()
	{
		IntPair shared = new IntPair(1, 2);
		DefaultValues.values.put(1650, shared);
		IntPair p = IntPair.fromTemplate();
		assertNotSame(shared, p);
		assertEquals(shared, p);
		assertEquals(399, p.hashCode());
		p.first = 5;
		assertEquals(1, shared.first);
		assertEquals(p, p.duplicate());
	}
}
