package chart.xml;

// The frame a title's text is set in: its style, inset and text scale.
public class TitleFrame
{
	public TitleFrameStyle style = new TitleFrameStyle();
	public float inset;
	public float scale = 1f;

	public TitleFrameStyle getStyle()
	{
		return style;
	}

	public float getScale()
	{
		return scale;
	}
}
