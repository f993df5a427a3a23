package chart.xml;

// A line's dash style (0 solid).
public class DashPart
{
	public int dashStyle;
}
