package xml;

// A property as declared, by name; its value may still need a font size.
public class UnresolvedProperty extends Property
{
	public String propertyName;
	public boolean important;

	public UnresolvedProperty( String propertyName, Value value, boolean important )
	{
		this.propertyName = propertyName;
		this.value = value;
		this.important = important;
	}

	@Override
	public ResolvedProperty toResolved()
	{
		return new ResolvedProperty( PropertyTypes.lookup( propertyName ), value, important, value );
	}
}
