package chart.xml;

// Flat 3-D text: its depth z in EMUs.
public final class FlatText
{
	public double z;
}
