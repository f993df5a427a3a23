package chart.xml;

/**
 * A shape's references into the theme: line, fill and effect style indexes and the font
 * collection (major or minor).
 */
public class StyleRef
{
	public int lineRef;
	public int fillRef;
	public int effectRef;
	public String fontRef;
	// The shape style's id; MIN_VALUE when none is set.
	public int styleId = Integer.MIN_VALUE;
}
