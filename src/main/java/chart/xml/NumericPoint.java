package chart.xml;

// A point's number; for a text category, its 1-based position.
public class NumericPoint extends DataPoint
{
	public double value;
	public boolean text;

	public NumericPoint(int index, double value, boolean text)
	{
		super(index, 1);
		this.value = value;
		this.text = text;
	}

	@Override
	public double toDouble()
	{
		return value;
	}
}
