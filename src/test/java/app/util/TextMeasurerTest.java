/*
 * TextMeasurer is run on a 1000-unit font at size 10: string widths from glyph advances, line
 * height and gap, letter spacing, scaling, underline position, one GlyphRun per code point, and
 * strikeout and underline chosen against the font's style flags.
 */
package app.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import chart.xml.GlyphRun;
import org.junit.Test;

public class TextMeasurerTest
{
	static FontMetrics font()
	{
		FontMetrics font = GlyphSubstituterTest.font('A', 3, ' ', 1);
		font.unitsPerEm = 1000;
		font.height = 1000;
		font.ascender = 800;
		font.descender = 200;
		font.lineGap = 100;
		font.glyphMap.defaultEntry.advanceWidth = 500;
		font.glyphMap.getOrCreateEntry(3).advanceWidth = 600;
		font.glyphMap.getOrCreateEntry(1).advanceWidth = 250;
		return font;
	}

	@Test
	public void measuresTextAtItsSize()
	{
		TextMeasurer m = new TextMeasurer(10f, 0, font());
		// A 600, space 250, unknown B on the default glyph 500.
		assertEquals(13.5f, m.measureWidth("A B"), 1e-4f);
		assertEquals(0f, m.measureWidth(null), 0f);
		// Line height 10 is the 1000-unit height at size 10, and the extra space 1 is the 100-unit
		// line gap scaled the same way.
		assertEquals(10, m.getLineHeight());
		assertEquals(1f, m.getExtraSpace(), 1e-4f);
		assertEquals(2f, m.spaceAdvance, 1e-4f);
		((ScaledMetrics)m.getMetrics()).spacing = 0.1f;
		// A's 6 plus the default glyph's 5 is 11, and spacing 0.1 at size 10 adds 1 per character,
		// giving 13.
		assertEquals(13f, m.measureWidth("AB"), 1e-4f);
		m.scale(2f);
		assertEquals(20, m.getLineHeight());
		// At double size A is 12, plus 2 from the spacing set above, giving 14 px.
		assertEquals(14, m.measureWidthPx("A"));
	}

	@Test
	public void underlineFollowsTheScale()
	{
		FontMetrics font = font();
		font.underlinePosition = -100;
		TextMeasurer m = new TextMeasurer(10f, 0, font);
		// The underline position of -100 units comes out as 1 at size 10, and scaling by 2 doubles
		// it.
		assertEquals(1f, m.getBounds().position, 1e-4f);
		m.scale(2f);
		assertEquals(2f, m.getBounds().position, 1e-4f);
	}

	@Test
	public void glyphRunPerCodePoint()
	{
		TextMeasurer m = new TextMeasurer(10f, 0, font());
		// The emoji is a surrogate pair of two chars, yet it forms one run holding one code point.
		GlyphRun[] runs = m.layoutGlyphs("A\uD83D\uDE00", 1f);
		assertEquals(2, runs.length);
		assertArrayEquals(new int[] {'A'}, runs[0].codePoints);
		assertEquals(3, runs[0].positions[0].glyphId);
		// (6 + 1) px at size 10 is 700 units.
		assertEquals(700, runs[0].positions[0].advance);
		assertArrayEquals(new int[] {0x1F600}, runs[1].codePoints);
		// The font has no glyph for U+1F600, so it falls back to glyph 0.
		assertEquals(0, runs[1].positions[0].glyphId);
	}

	@Test
	public void decorationsOnlyWhenTheFontLacksThem()
	{
		FontMetrics font = font();
		// With decoration flags 3, strikeout is reported while the font's styleFlags are 0.
		// styleFlags 1 turns strikeout off but leaves underline on.
		assertTrue(new TextMeasurer(10f, 3, font).isStrikeout());
		font.styleFlags = 1;
		assertFalse(new TextMeasurer(10f, 3, font).isStrikeout());
		assertTrue(new TextMeasurer(10f, 3, font).isUnderline());
	}
}
