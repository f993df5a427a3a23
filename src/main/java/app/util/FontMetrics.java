package app.util;

// A loaded font: its names, metrics in font units and its glyph map.
public class FontMetrics {
	public String name;
	public FontData glyphMap;
	public int unitsPerEm;
	public int height;
	public int ascender;
	// Positive distance below the baseline.
	public int descender;
	public int lineGap;
	public int capHeight;
	public int xHeight;
	public int underlinePosition;
	public int underlineThickness;
	// Bit 0 bold, bit 1 italic, as the OS/2 style bits.
	public int styleFlags;
	public boolean vertical;
	public boolean hasCffOutlines;
	public float italicAngle;
	public int xMin;
	public int yMin;
	public int xMax;
	public int yMax;

	// Font units at the given size.
	public final float scale(int units, float fontSize)
	{
		return units * fontSize / this.unitsPerEm;
	}

	// The flags don't change the tables built here.
	public final FontTables createTables(boolean vertical, boolean embedAll, boolean subset)
	{
		return new FontTables(this);
	}

	// as loadFont reads them from the font file
	public boolean isCollection;
	public int collectionIndex;
	public boolean isCff;
	public boolean isCidKeyed;
	public IndexedMap cidGlyphs;
	public String familyName;
	public String postScriptName;
	public String fullName;
	public Rect bbox;
	public Rect bboxAlt;
	public Rect preferredBounds;
	public boolean useTypoMetrics;
	public int subscriptYOffset;
	public int superscriptYOffset;
	public int avgCharWidth;
	public boolean symbolic;
	public boolean hasPrivateAreaMapping;
	public boolean mapsF100Range;
	public boolean mapsF200Range;
	public CodePageRange unicodeRange;
	public boolean isCjk;
	public boolean hasNarrowIdeographicFullStop;
	public boolean isListedFamily;
	public boolean isPreviewAndPrintOnly;
	public core.ByteArraySource source;

	// set once the font is in its slot and no longer changes
	public boolean finalized;
}
