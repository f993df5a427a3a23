/*
 * Checks that the numbering keyword tables give each control word its code, which is the word's
 * position in the table.
 */
package chart.xml;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class NumberingKeywordsTest
{
	@Test
	public void mapsControlWordsToCodes()
	{
		assertEquals(3, NumberingKeywords.endnoteTypes.indexOf("\\enddoc"));
		assertEquals(32, NumberingKeywords.autoFootnoteNumberFormats.indexOf("\\aftnnzodiacl"));
		// Minus one means this word is absent from the restart table.
		assertEquals(-1, NumberingKeywords.autoFootnoteRestarts.indexOf("\\aftnrstpg"));
		assertEquals(7, NumberingKeywords.hexSignatureCodes.indexOf("fcff"));
	}
}
