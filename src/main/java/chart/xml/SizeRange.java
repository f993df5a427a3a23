package chart.xml;

// A range a box's spacing applies over (low to high); unset when both are 0.
public class SizeRange
{
	public int low;
	public int high;

	public boolean isSet()
	{
		return low != 0 || high != 0;
	}

	@Override
	public boolean equals(Object o)
	{
		return o instanceof SizeRange && ((SizeRange) o).low == low && ((SizeRange) o).high == high;
	}

	@Override
	public int hashCode()
	{
		return low * 31 + high;
	}
}
