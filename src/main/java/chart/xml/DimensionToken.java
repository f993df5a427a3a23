package chart.xml;

// A number followed by a unit ("2n", "3px").
public class DimensionToken extends NumberToken
{
	public String unit;

	public DimensionToken(double value, boolean hasSign, String unit)
	{
		super(11, value, hasSign);
		this.unit = unit;
	}
}
