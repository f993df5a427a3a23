package chart.xml;

// An ext element of an extLst, known by its uri.
public class Extension
{
	public String uri;

	// what the extension holds (a line format kept aside, say)
	public Object value;

	public Extension()
	{
	}

	public Extension(String uri, Object value)
	{
		this.uri = uri;
		this.value = value;
	}
}
