package chart.xml;

// Chart-wide drawing options: blanks shown as 0 gaps, 1 spanned (joined), 2 zero.
public class ChartOptions
{
	public int displayBlanks;
}
