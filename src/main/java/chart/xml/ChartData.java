package chart.xml;

// A chart frame's data: the chart part (by relationship id) read, whether it has the chart content
// type, the chart space related to it and its colour and chart styles.
public final class ChartData
{
	public String relationshipId;
	public boolean isChartPart;
	public ChartPart chart = new ChartPart();
	public ChartSpace chartSpace;
	public ColorStyle colorStyle;
	public ChartStyle chartStyle;

	public ChartData(String relationshipId, boolean isChartPart)
	{
		this.relationshipId = relationshipId;
		this.isChartPart = isChartPart;
	}
}
