package chart.xml;

// How text wraps around a floating shape: wrap type and the distances kept from the text.
public class WrapInfo
{
	public int type;
	public int distance;
}
