/*
 * Checks that XmlEntities.ENTITIES maps predefined entity names to characters and any other name
 * to -1.
 */
package chart.xml;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class XmlEntitiesTest
{
	@Test
	public void mapsPredefinedEntitiesToCharacters()
	{
		assertEquals('<', XmlEntities.ENTITIES.get("lt"));
		assertEquals('&', XmlEntities.ENTITIES.get("amp"));
		// "nbsp" is not predefined, so it yields -1.
		assertEquals(-1, XmlEntities.ENTITIES.get("nbsp"));
	}
}
