package chart.xml;

// The marker a chart style gives data points: symbol name and size.
public final class MarkerLayout
{
	public String symbol;
	public int size;
}
