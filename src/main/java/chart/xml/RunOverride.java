package chart.xml;

// A format that replaces the format of the text runs a cell format shows, when set.
public class RunOverride
{
	public ElementFormat format;

	public boolean isSet()
	{
		return format != null;
	}

	public ElementFormat get()
	{
		return format;
	}
}
