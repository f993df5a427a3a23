package chart.xml;

// The room a border takes at one side of a line, in points.
public class Spacing
{
	public float value;

	public Spacing(float value)
	{
		this.value = value;
	}

	public float floatValue()
	{
		return value;
	}

	// as a block's line spacing: its rule (2 exact) with value
	public int rule;
}
