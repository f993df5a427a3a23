package chart.xml;

// Margins measured for a widget.
public class LayoutMetrics extends LayoutData
{
	public int marginWidth;
	public int leading;
	public int trailing;
}
