package chart.xml;

/**
 * A named style property, its value and flags.
 */
public class StyleProperty
{
	public String name;
	public Object value;
	public byte flags;

	public StyleProperty(String name, Object value, byte flags)
	{
		this.name = name;
		this.value = value;
		this.flags = flags;
	}

	public StyleProperty(String name, Object value)
	{
		this(name, value, (byte) 0);
	}
}
