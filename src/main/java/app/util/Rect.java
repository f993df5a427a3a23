package app.util;

// Kind 1: a font's vertical extent (ascent, descent, line height); kind 0: a COLR base glyph (its id, its
// first layer and how many layers it has).
public final class Rect
{
	public final int kind;
	public int ascent;
	public int descent;
	public int height;
	public int glyphId;
	public int firstLayerIndex;
	public int layerCount;

	public Rect(int a, int b, int c, int kind)
	{
		this.kind = kind;
		if (kind == 1)
		{
			ascent = a;
			descent = b;
			height = c;
		}
		else
		{
			glyphId = a;
			firstLayerIndex = b;
			layerCount = c;
		}
	}
}
