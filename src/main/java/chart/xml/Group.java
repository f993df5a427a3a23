package chart.xml;

// A positioned group of the source: its edges, each unset unless given.
public class Group
{
	public boolean enabled = true;
	public LengthValue top = new LengthValue(), left = new LengthValue(), bottom = new LengthValue(), right = new LengthValue();
}
