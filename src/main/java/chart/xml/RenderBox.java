package chart.xml;

// A shape's box for 3-D drawing: its size in points, anchor, source, parameters and text box.
public class RenderBox
{
	public float width, height;
	public int anchor;
	public ShapeSource source;
	public BoxParams params;
	public TextFrame textFrame;

	public RenderBox(float width, float height, int anchor, ShapeSource source, BoxParams params, TextFrame textFrame)
	{
		this.width = width;
		this.height = height;
		this.anchor = anchor;
		this.source = source;
		this.params = params;
		this.textFrame = textFrame;
	}
}
