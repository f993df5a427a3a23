package chart.xml;

// What converting the elements of one drawing shares (ids, the part written to).
public class ChartContext
{
	public int nextId = 1;
}
