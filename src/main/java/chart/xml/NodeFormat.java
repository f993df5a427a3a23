package chart.xml;

// Whether a node's own format applies (a row's or widget's properties are in force).
public class NodeFormat
{
	public boolean enabled = true;

	public boolean isEnabled()
	{
		return enabled;
	}

	// the floats anchored in a line; null when it has none
	public FloatList anchoredObjects;
}
