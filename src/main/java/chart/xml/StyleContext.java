package chart.xml;

/**
 * What style slots resolve against.
 */
public class StyleContext
{
	// the fonts named styles are drawn in
	public app.util.FontProvider fonts;
}
