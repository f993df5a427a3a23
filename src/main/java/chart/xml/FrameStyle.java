package chart.xml;

// The style of a text frame: the margin kept round its text (thousandths of a point) and its
// borders.
public class FrameStyle
{
	public int margin;
	public BorderSet borders = new BorderSet();
}
