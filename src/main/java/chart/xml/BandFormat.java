package chart.xml;

// The look of one band of a surface chart.
public final class BandFormat
{
	public int index;
	public ShapeProperties shapeProperties;

	public BandFormat(int index, ShapeProperties shapeProperties)
	{
		this.index = index;
		this.shapeProperties = shapeProperties;
	}
}
