package xml;

// A font given by its family name.
public class NamedFont implements FontSource
{
	public String name;

	public NamedFont( String name )
	{
		this.name = name;
	}

	@Override
	public String toString()
	{
		return name;
	}
}
