package chart.xml;

// A value from a number cache with the number format it is shown in.
public class LabeledPoint extends DataPoint
{
	public double value;
	public String label;

	public LabeledPoint(int index, double value, String label)
	{
		super(index, 2);
		this.value = value;
		this.label = label;
	}

	@Override
	public double toDouble()
	{
		return value;
	}
}
