/*
 * Checks the sizes and a few positions in WordTagRegistry's id sets and element-name list.
 */
package chart.xml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class WordTagRegistryTest
{
	@Test
	public void listsStyleIdsAndElementNames()
	{
		assertEquals(25, WordTagRegistry.primaryIds.size());
		assertEquals(49, WordTagRegistry.secondaryIds.size());
		assertTrue(WordTagRegistry.secondaryIds.contains(34));
		// Positions in elementNames are used as element indices, so "style" must sit at 2 and
		// "tblStylePr" at 30.
		assertEquals(2, WordTagRegistry.elementNames.indexOf("style"));
		assertEquals(30, WordTagRegistry.elementNames.indexOf("tblStylePr"));
	}
}
