package chart.xml;

// The style overriding runs take.
public class OverrideSource
{
	public StyleBundle bundle = new StyleBundle();

	public StyleBundle getBundle()
	{
		return bundle;
	}
}
