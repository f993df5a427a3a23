package chart.xml;

// A flag that is set or not.
public class OnOffFlag
{
	public boolean on;

	public boolean isOn()
	{
		return on;
	}
}
