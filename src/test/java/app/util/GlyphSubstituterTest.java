package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class GlyphSubstituterTest
{
	static FontMetrics font(int... codeAndGlyph)
	{
		FontMetrics font = new FontMetrics();
		font.glyphMap = new FontData();
		font.glyphMap.defaultEntry = font.glyphMap.getOrCreateEntry(0);
		for (int i = 0; i < codeAndGlyph.length; i += 2)
			font.glyphMap.setEntry(codeAndGlyph[i], codeAndGlyph[i + 1]);
		return font;
	}

	@Test
	public void thaiToneMarkRegistersItsAlternates()
	{
		// The font has its own glyph only for the first alternate of MAI EK.
		GlyphSubstituter s = new GlyphSubstituter(font(0x0E48, 5, 0xF70A, 9));
		s.addString("\u0E48", false);
		IndexedMap<Integer> used = s.fontCmap.usedCharacters;
		assertEquals(4, used.size);
		assertEquals(5, (int)used.get(0x0E48));
		assertEquals(9, (int)used.get(0xF70A));
		assertEquals(5, (int)used.get(0xF705));
		assertEquals(5, (int)used.get(0xF713));
	}

	@Test
	public void saraAmSurrogatesAndSymbolCodes()
	{
		GlyphSubstituter s = new GlyphSubstituter(font(0x0E33, 1, 0x0E4D, 2, 0x0E32, 3, 0x1F600, 4, 0xF041, 7));
		s.addString("\u0E33\uD83D\uDE00", false);
		IndexedMap<Integer> used = s.fontCmap.usedCharacters;
		assertEquals(1, (int)used.get(0x0E33));
		assertEquals(2, (int)used.get(0x0E4D));
		assertEquals(3, (int)used.get(0x0E32));
		assertEquals(2, (int)used.get(0xF711));
		assertEquals(4, (int)used.get(0x1F600));
		assertNull(used.get(0xD83D));
		// A lone surrogate is registered as itself, on the default glyph.
		s.addString("\uD83D", false);
		assertEquals(0, (int)used.get(0xD83D));
		// Symbol fonts: one-byte codes are looked up in the private use area.
		s.addString("A", true);
		assertEquals(7, (int)used.get(0xF041));
		assertNull(used.get('A'));
	}
}
