package chart.xml;

// An "An+B" index pattern (kind 5): matches the indexes step * n + value for n >= 0.
public class IndexPattern
{
	public int step;
	public int value;
	public int kind;

	public IndexPattern(int step, int value, int kind)
	{
		this.step = step;
		this.value = value;
		this.kind = kind;
	}
}
