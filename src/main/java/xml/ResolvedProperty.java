package xml;

// A property with its type and final value, and the value it was declared with.
public class ResolvedProperty extends Property
{
	public PropertyType type;
	public boolean important;
	public Value declared;

	public ResolvedProperty( PropertyType type, Value value, boolean important, Value declared )
	{
		this.type = type;
		this.value = value;
		this.important = important;
		this.declared = declared;
	}

	@Override
	public ResolvedProperty toResolved()
	{
		return this;
	}
}
