/*
 * Checks that FONT_STYLE_CODES maps style names, in English and in other languages, to the codes
 * 3, 2 and 1.
 */
package chart.xml;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class FontStylesTest
{
	@Test
	public void mapsStyleNamesToCodes()
	{
		assertEquals(Integer.valueOf(3), FontStyles.FONT_STYLE_CODES.get("bold italic"));
		assertEquals(Integer.valueOf(2), FontStyles.FONT_STYLE_CODES.get("kursivoitu"));
		assertEquals(Integer.valueOf(1), FontStyles.FONT_STYLE_CODES.get("gedurfd"));
	}
}
