package chart.xml;

// Chart-wide drawing options: blanks shown as 0 span (joined), 1 gap, 2 zero.
public class ChartOptions
{
	public int displayBlanks;
}
