package chart.xml;

// A row part: the part it was split from (source), the marker its content link carries, and
// whether it starts its chain.
public class ConnectorPart extends BaseNode
{
	public Part source;
	public Marker marker;
	public boolean atStart;

	public Part getSource()
	{
		return source == null ? this : source;
	}

	public Marker getMarker()
	{
		return marker;
	}

	// The first part of its row chain (its box's first), or itself.
	public Part getFirstPart()
	{
		return box == null || box.first == null ? this : box.first;
	}

	public boolean isAtStart()
	{
		return atStart;
	}

	// Takes the chain it lies in as its box.
	public void update()
	{
		if (parent instanceof ChainNode)
			box = parent;
	}
}
