package app.util;

// A font as a PDF font descriptor describes it.
public class FontDescriptorSource
{
	public String fontName;
	public FontRef fontRef;

	// Font units to the 1000 units per em of PDF glyph space.
	public final int toPdfUnits(int units)
	{
		return Math.round(units * 1000f / ((FontMetrics)this.fontRef.font).unitsPerEm);
	}
}
