package chart.xml;

// A length that may be unset, or set relative to a reference element.
public class LengthValue
{
	public double value;
	public boolean set;
	public Element reference;

	public boolean isSet()
	{
		return set;
	}

	public boolean isRelative()
	{
		return reference != null;
	}

	public double getValue()
	{
		return value;
	}

	public void copyTo( LengthProperty target )
	{
		target.value = value;
		target.set = set;
		target.percent = false;
		target.reference = reference;
	}
}
