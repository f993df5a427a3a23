package chart.xml;

// A marker element in a run.
public class MarkerNode extends ElementNode
{
	// a field marker's type (70 a field) and the start and end markers of its pair
	public int markerType;
	public MarkerNode startMarker;
	public MarkerNode endMarker;

	public int getMarkerType()
	{
		return markerType;
	}

	public MarkerNode getStartMarker()
	{
		return startMarker;
	}

	public MarkerNode getEndMarker()
	{
		return endMarker;
	}

	// an inserted stretch (else a deleted one)
	public boolean insertion;

	public boolean isInsertion()
	{
		return insertion;
	}
}
