package chart.xml;

// A shape's display mode, visibility, frame and its text styles cached per show class (0-2).
public class ShapeStyles
{
	public int mode = 1;
	public int visibility = 1;
	public int defaultId;
	public app.util.Frame frame;
	public TextStyle[] cache = new TextStyle[3];

	public app.util.Frame getFrame()
	{
		return frame;
	}

	public TextStyle create(int id, int showClass)
	{
		TextStyle style = new TextStyle();
		style.id = id;
		style.styleKind = showClass;
		return style;
	}
}
