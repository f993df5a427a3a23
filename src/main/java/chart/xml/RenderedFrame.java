package chart.xml;

// A frame's rendered picture with the box it was drawn for.
public class RenderedFrame
{
	public common.Group group;
	public app.util.Bounds bounds;
}
