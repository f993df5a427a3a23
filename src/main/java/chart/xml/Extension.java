package chart.xml;

// An ext element of an extLst, known by its uri.
public class Extension
{
	public String uri;
}
