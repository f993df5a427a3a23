package chart.xml;

// A horizontal range of a line: where it starts and how wide it is (points).
public class LineMetrics
{
	public float start;
	public float width;

	public LineMetrics(float start, float width)
	{
		this.start = start;
		this.width = width;
	}
}
