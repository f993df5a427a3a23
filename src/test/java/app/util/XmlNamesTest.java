/*
 * Checks the XML name-character tables and QName. The tables are consulted only above ASCII. An
 * empty prefix is stored as null and left out of toString, unprefixed names sort before prefixed
 * ones, and names with equal parts are equal.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class XmlNamesTest
{
	@Test
	public void nameCharsAndQualifiedNames()
	{
		// ASCII is left to the caller; the tables answer above it
		assertFalse(XmlChars.isNameStart('a'));
		assertTrue(XmlChars.isNameStart('\u00e9'));
		assertTrue(XmlChars.isNameStart('\u4e2d'));
		// U+3000, the ideographic space, is not a name start, although the CJK letter U+4E2D is.
		assertFalse(XmlChars.isNameStart('\u3000'));
		assertTrue(XmlChars.isNamePart('\u00e9'));
		// U+00F7, the division sign, is excluded even from name parts.
		assertFalse(XmlChars.isNamePart('\u00f7'));
		QName plain = new QName("", "sheet");
		assertNull(plain.prefix);
		assertEquals("sheet", plain.toString());
		QName prefixed = new QName("w", "body");
		assertEquals("w:body", prefixed.toString());
		assertTrue(plain.compareTo(prefixed) < 0);
		assertEquals(prefixed, new QName("w", "body"));
		// The xml: prefix is recognised here when it is written inside the local name with a null
		// prefix.
		assertTrue(new QName(null, "xml:lang").isXmlPrefix(false, "lang"));
	}
}
