package app.util;

// Code maps of symbol fonts' private-use pages. f020Targets: 0xF020 + i shows 0x20 + i, as symbol fonts
// do; the F100/F200 maps and the shared codes come from tables nothing here lets one work out: empty.
public final class PartSpec
{
	public static final int[] f100Codes0 = {};
	public static final int[] f100Codes1 = {};
	public static final int[] f100Codes2 = {};
	public static final int[] f100Codes3 = {};
	public static final int[] f200Codes0 = {};
	public static final int[] f200Codes1 = {};
	public static final int[] f200Codes2 = {};
	public static final int[] f200Codes3 = {};
	public static final int[] sharedCodes = {};
	public static final int[] f020Targets = new int[224];

	static
	{
		for (int i = 0; i < f020Targets.length; i++)
			f020Targets[i] = 0x20 + i;
	}

	// codes covers the quarter-th 64 codes of the page at base: codes[i] shows the glyph of base + 64 * quarter + i
	public static void mapRange(FontData glyphs, int base, int[] codes, int quarter)
	{
		for (int i = 0; i < codes.length; i++)
			map(glyphs, base + 64 * quarter + i, codes[i]);
	}

	// each code shows the glyph of the page's code with the same low byte
	public static void mapAll(FontData glyphs, int base, int[] codes)
	{
		for (int code : codes)
			map(glyphs, base + (code & 0xff), code);
	}

	static void map(FontData glyphs, int src, int dst)
	{
		GlyphEntry glyph = glyphs.getEntry(src);
		if (dst != 0 && glyph != null)
			glyphs.setEntry(dst, glyph.glyphId);
	}
}
