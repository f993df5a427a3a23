package chart.xml;

/**
 * A named entry with a value and attributes on an RTF state stack.
 */
public class RtfEntry
{
	public String name;
	public String value;
	public AttributeSet attributes = new AttributeSet();

	public RtfEntry(String name)
	{
		this.name = name;
	}
}
