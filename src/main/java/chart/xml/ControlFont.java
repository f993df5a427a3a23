package chart.xml;

// A control's font: its size in points and its style.
public class ControlFont
{
	public float size = 10;
	public ControlFontStyle style = new ControlFontStyle();

	public float getSize()
	{
		return size;
	}
}
