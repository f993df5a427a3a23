package xml;

// A style value: a number in a unit, or a word such as a colour. Values in em or % need a font size.
public class Value
{
	public Double number;
	public String unit;
	public String text;
	public boolean absolute;

	public Value( double number, String unit )
	{
		this.number = number;
		this.unit = unit;
		this.absolute = !"em".equals( unit ) && !"%".equals( unit );
	}

	public Value( String text )
	{
		this.text = text;
		this.absolute = true;
	}

	// null for a value that is not a number
	public Number getNumber()
	{
		return number;
	}
}
