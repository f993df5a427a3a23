package chart.xml;

// A unit converter that also reads lengths written with a unit.
public class LengthParser extends app.util.UnitConverter
{
	public double parse(String text)
	{
		return Lengths.parse(text);
	}
}
