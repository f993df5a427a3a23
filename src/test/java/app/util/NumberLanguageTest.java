package app.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * Checks number-to-words output, where true asks for cardinals and false for ordinals. The
 * Romanian cases cover "și" between tens and units, the forms "o mie" and "o sută", "de" before
 * "mii" from twenty thousand, and refusal of 10^12. The Dutch cases cover units written before
 * tens with no separator, a space before a later thousands or millions group, and ordinals ending
 * in -ste or -de.
 */
public class NumberLanguageTest
{
	@Test
	public void romanianCardinals()
	{
		RomanianNumberWriter ro = new RomanianNumberWriter();
		assertEquals("zero", ro.toWords(0, true));
		assertEquals("unu", ro.toWords(1, true));
		assertEquals("dou\u0103zeci \u0219i unu", ro.toWords(21, true));
		assertEquals("o mie dou\u0103 sute treizeci \u0219i patru", ro.toWords(1234, true));
		// Twenty thousand takes "de" ("douăzeci de mii") while 2000 and 5000 do not.
		assertEquals("dou\u0103zeci de mii", ro.toWords(20000, true));
		assertEquals("cinci mii o sut\u0103", ro.toWords(5100, true));
		assertEquals("dou\u0103 mii", ro.toWords(2000, true));
		assertEquals("un milion", ro.toWords(1000000, true));
	}

	@Test
	public void romanianOrdinals()
	{
		RomanianNumberWriter ro = new RomanianNumberWriter();
		assertEquals("\u00eent\u00e2i", ro.toWords(1, false));
		assertEquals("al doilea", ro.toWords(2, false));
		assertEquals("al optulea", ro.toWords(8, false));
		assertEquals("al dou\u0103zeci \u0219i unulea", ro.toWords(21, false));
	}

	@Test(expected = IllegalArgumentException.class)
	public void romanianHasNoNameAboveBillions()
	{
		// 10^12 is beyond the largest scale the writer names, so it throws
		// IllegalArgumentException.
		new RomanianNumberWriter().toWords(1000000000000L, true);
	}

	@Test
	public void dutchWordsWithBlanksKept()
	{
		DutchLanguage nl = new DutchLanguage();
		assertEquals("driehonderdzeventien", nl.toWords(317, true));
		assertEquals("drietwintig", nl.toWords(23, true));
		assertEquals("veertig", nl.toWords(40, true));
		assertEquals("tweeduizend", nl.toWords(2000, true));
		assertEquals("twee miljoen", nl.toWords(2000000, true));
		assertEquals("tweeduizend driehonderd", nl.toWords(2300, true));
		// Within a group the words run together, but a space separates the million group from the
		// rest.
		assertEquals("twee miljoen driehonderdduizend", nl.toWords(2300000, true));
		assertEquals("drie miljoen tweeduizend", nl.toWords(3002000, true));
		assertEquals("achtste", nl.toWords(8, false));
		assertEquals("derde", nl.toWords(3, false));
		assertEquals("", nl.toWords(5, true));
	}
}
