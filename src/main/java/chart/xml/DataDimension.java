package chart.xml;

// A dimension of chart extension data.
public final class DataDimension
{
	public PointCache data;
}
