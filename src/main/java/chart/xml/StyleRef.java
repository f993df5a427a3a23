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
}
