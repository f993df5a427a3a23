package chart.xml;

// A limit that is either "auto" or a number.
public final class ValueSlot
{
	public boolean auto;
	public double value;
}
