package chart.xml;

// A marker element in a run.
public class MarkerNode extends ElementNode
{

	// an inserted stretch (else a deleted one)
	public boolean insertion;

	public boolean isInsertion()
	{
		return insertion;
	}
}
