package chart.xml;

// The font of a frame's text: size in points.
public class TextFont
{
	public float size = 10f;
}
