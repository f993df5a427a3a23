package chart.xml;

// The room a border takes at one side of a line, in points; it keeps the border's style so that
// the line's border can be drawn from it.
public class Spacing extends Border
{
	public float value;

	public Spacing(float value, Border border)
	{
		this.value = value;
		width = border.width;
		lineStyle = border.lineStyle;
		color = border.color;
	}

	public float floatValue()
	{
		return value;
	}

	// as a block's line spacing: its rule (2 exact) with value
	public int rule;
}
