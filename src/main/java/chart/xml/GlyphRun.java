package chart.xml;

// Code points and the glyphs placed for them.
public final class GlyphRun
{
	public int[] codePoints;
	public GlyphPosition[] positions;

	public GlyphRun(int[] codePoints, GlyphPosition[] positions)
	{
		this.codePoints = codePoints;
		this.positions = positions;
	}

	// the code points of the runs as text
	public static String toText(GlyphRun[] runs)
	{
		StringBuilder text = new StringBuilder();
		for (GlyphRun run : runs)
			for (int c : run.codePoints)
				text.appendCodePoint(c);
		return text.toString();
	}
}
