package chart.xml;

// The chart space's line: its format, its style made on first use and the width (EMU).
public class ChartPen
{
	public ShapeFormat format;
	public LineStyle lineStyle;
	public float width;

	public ChartPen(ShapeFormat format)
	{
		this.format = format;
		width = getLineStyle().width;
	}

	public LineStyle getLineStyle()
	{
		if (lineStyle == null)
			lineStyle = new LineStyle(format);
		return lineStyle;
	}
}
