package chart.xml;

// What a render is asked for.
public class RenderOptions
{
	// the output form asked for
	public int mode;

	public int getMode()
	{
		return mode;
	}
}
