package chart.xml;

public final class StockChart extends AxisPairChart
{
	public StockChart()
	{
		type = 4;
	}
}
