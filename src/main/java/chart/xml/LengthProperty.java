package chart.xml;

// A length of an element's format, in points or in percent.
public class LengthProperty
{
	public double value;
	public boolean set;
	public boolean percent;
	public Element reference;

	public void setValue( double value, boolean percent )
	{
		this.value = value;
		this.percent = percent;
		this.set = true;
	}

	public boolean matches( Percentage p )
	{
		return set && percent && value == p.value;
	}
}
