package chart.xml;

public final class Namespaces
{
	// Namespace URIs by id; 28 is the chart extension namespace. Strict documents have none other.
	public static String uri(int id, boolean strict)
	{
		return id == 28 ? "http://schemas.microsoft.com/office/drawing/2014/chartex" : null;
	}
}
