package chart.xml;

// The elements at one edge of a box: the first and the last of them.
public class EdgeRun
{
	public ElementNode first;
	public ElementNode last;
}
