package xml;

// Builds new declarations from others; their map is copied before the first change.
public class DeclarationBuilder
{
	public PropertyMap map;
	private boolean copied;

	public DeclarationBuilder( Declarations source )
	{
		this.map = source.properties;
	}

	public void mutate()
	{
		if( !copied )
		{
			map = new PropertyMap( map );
			copied = true;
		}
	}

	// Keeps the place of a property of the same name.
	public void add( ResolvedProperty property )
	{
		mutate();
		map.put( property.type.name, property );
	}

	// Puts the property last.
	public void append( ResolvedProperty property )
	{
		mutate();
		map.remove( property.type.name );
		map.put( property.type.name, property );
	}

	public Declarations build()
	{
		return new Declarations( map );
	}
}
