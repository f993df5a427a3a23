package app.util;

// Options of an HTML conversion: class name prefix, inline or saved SVG, vector graphics, fonts, PNG compression.
public class HtmlOptions
{
	public String prefix = "";
	public boolean inlineSvg;
	public GraphicsOptions graphics = new GraphicsOptions();
	public FontProvider fonts;
	public int compression = 6;

	public FontProvider fontProvider()
	{
		return fonts;
	}
}
