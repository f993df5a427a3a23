package chart.xml;

// The chart space as laid out: rounded corners, its format, its legend and plot area.
public class ChartDefinition
{
	public ChartPart part;
	public boolean rounded;
	public PlotAreaDef plotArea;

	public ChartDefinition(ChartPart part)
	{
		this.part = part;
		rounded = part.roundedCorners;
		plotArea = new PlotAreaDef(part.chartBody == null ? null : part.chartBody.plotArea);
	}

	public ShapeFormat getShapeFormat()
	{
		return new ChartShapeFormat(part.getShapeProperties());
	}
}
