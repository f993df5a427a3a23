package chart.xml;

// A float tied to the band it shifts with; bandIndex is Integer.MIN_VALUE until a band takes it.
public class FloatAnchor
{
	public FloatItem item;
	public int baseTop;
	public int bandIndex = Integer.MIN_VALUE;

	public FloatAnchor(FloatItem item, int baseTop)
	{
		this.item = item;
		this.baseTop = baseTop;
	}
}
