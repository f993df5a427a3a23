package chart.xml;

// How deep a merged cell reaches; -1 when unknown.
public class MergeInfo
{
	public int depth = -1;

	public boolean isValid()
	{
		return depth >= 0;
	}
}
