package chart.xml;

// Which points a layout rule walks: axes, point types, start, count and step.
public final class LayoutElement
{
	public int[] axes;
	public int[] ptTypes;
	public boolean[] hideLastTrans;
	public int start;
	public int count;
	public int step;
}
