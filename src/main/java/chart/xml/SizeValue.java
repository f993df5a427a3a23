package chart.xml;

/**
 * A length: a number and its unit code.
 */
public class SizeValue
{
	public double value;
	public int unit;

	public SizeValue(double value, int unit)
	{
		this.value = value;
		this.unit = unit;
	}
}
