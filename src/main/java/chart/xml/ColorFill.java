package chart.xml;

/**
 * A single colour: ARGB, or a theme colour named by scheme.
 */
public class ColorFill extends Fill
{
	public int color;
	public String scheme;
}
