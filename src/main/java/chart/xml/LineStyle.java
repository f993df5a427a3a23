package chart.xml;

// How a chart line is stroked: its format and width (EMU; a hairline of 0.75 pt when not given).
public class LineStyle
{
	public ShapeFormat format;
	public float width;

	public LineStyle(ShapeFormat format)
	{
		this.format = format;
		width = format == null || format.getWidthCm() == 0 ? 9525 : (float) (format.getWidthCm() * 360000);
	}
}
