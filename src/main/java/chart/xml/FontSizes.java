package chart.xml;

// Font size (thousandths of a point) paired with an adjustment: packed size high, adjustment low.
public final class FontSizes
{
	public static final FontSizes table = new FontSizes();

	public long entry(int size, int adjustment)
	{
		return (long) size << 32 | adjustment & 0xffffffffL;
	}
}
