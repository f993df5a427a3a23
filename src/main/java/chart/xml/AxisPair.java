package chart.xml;

// A chart group drawn on an x and a y axis.
public interface AxisPair
{
	ChartAxis getXAxis();

	ChartAxis getYAxis();
}
