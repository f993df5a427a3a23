package chart.xml;

// How a chart line is stroked: its format and width (EMU).
public class LineStyle
{
	public ShapeFormat format;
	public float width;

	public LineStyle(ShapeFormat format)
	{
		this.format = format;
		width = format == null ? 9525 : (float) (format.getWidthCm() * 360000);
	}
}
