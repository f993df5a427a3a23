package chart.xml;

// Whether a chain runs from its end index back to its start.
public class DirectionOptions
{
	public boolean reversed;
}
