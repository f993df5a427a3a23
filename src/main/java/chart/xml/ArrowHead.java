package chart.xml;

// An arrow head of a line end: style (0 none), length and width (0 small, 1 medium, 2 large).
public class ArrowHead
{
	public int style;
	public int length = 1;
	public int width = 1;
}
