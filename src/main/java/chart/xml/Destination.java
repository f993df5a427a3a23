package chart.xml;

// An RTF destination: its word and the id the handlers switch on.
public final class Destination
{
	public String name;
	public int id;

	public Destination(String name, int id)
	{
		this.name = name;
		this.id = id;
	}
}
