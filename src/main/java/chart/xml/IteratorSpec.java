package chart.xml;

// The steps of a diagram node iteration: per step its axis, whether the source counts, the
// point type and the start, step and count of the nodes taken.
public class IteratorSpec
{
	public int[] axes;
	public boolean[] includeSelf;
	public int[] types;
	public int[] starts;
	public int[] steps;
	public int[] counts;
}
