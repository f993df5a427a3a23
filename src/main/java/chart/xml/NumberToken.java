package chart.xml;

// A number token: its value, whether it was written with a sign and whether it parsed.
public class NumberToken extends Token
{
	public double value;
	public boolean hasSign;
	public boolean isValid = true;

	public NumberToken(double value, boolean hasSign)
	{
		this(9, value, hasSign);
	}

	public NumberToken(int type, double value, boolean hasSign)
	{
		super(type);
		this.value = value;
		this.hasSign = hasSign;
	}
}
