package xml;

// A declared style property.
public abstract class Property
{
	public Value value;

	public abstract ResolvedProperty toResolved();
}
