package chart.xml;

// What a chart's protection locks.
public final class ChartProtection
{
	public boolean chartObject;
	public boolean data;
	public boolean formatting;
	public boolean selection;
	public boolean userInterface;
}
