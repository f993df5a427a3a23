package chart.xml;

// A fill shading: pattern and its two colours.
public class Shading
{
	public int pattern;
	public int foreground;
	public int background;
}
