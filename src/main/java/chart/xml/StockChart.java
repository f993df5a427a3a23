package chart.xml;

// The chart group of a stockChart element.
public final class StockChart extends AxisPairChart
{
	public StockChart()
	{
		type = 4;
	}
}
