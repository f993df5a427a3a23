package chart.xml;

// A data point marker: its symbol, size and look.
public final class Marker
{
	public SeriesContainer parent;
	public String symbol;
	public int size;
	public ShapeProperties shapeProperties;

	public Marker(SeriesContainer parent)
	{
		this.parent = parent;
	}
}
