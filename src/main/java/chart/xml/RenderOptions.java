package chart.xml;

// What a render is asked for.
public class RenderOptions
{
	// for a legend key: its size and the text size beside it (the key's lines are no wider than
	// that allows)
	public float bounds;
	public double offset;

	public double getOffset()
	{
		return offset;
	}

	// the output form asked for
	public int mode;

	public int getMode()
	{
		return mode;
	}
}
