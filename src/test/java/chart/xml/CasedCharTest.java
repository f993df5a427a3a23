/*
 * Checks that upperCase and lowerCase on a CasedChar change only the letter, and that the result
 * keeps the very same CharFormat instance.
 */
package chart.xml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class CasedCharTest
{
	@Test
	public void changesCaseKeepingFormat()
	{
		CharFormat f = new CharFormat();
		CasedChar c = new CasedChar('q', f);
		CasedChar up = (CasedChar)c.upperCase();
		assertEquals('Q', up.charValue());
		assertSame(f, up.charFormat);
		assertEquals('q', up.lowerCase().charValue());
	}
}
