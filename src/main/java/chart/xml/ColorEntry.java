package chart.xml;

// A COLR layer: the glyph drawn and the palette entry it is drawn in.
public final class ColorEntry
{
	public int value;
	public int paletteIndex;
}
