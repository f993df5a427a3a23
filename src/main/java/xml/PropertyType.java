package xml;

// A style property by name; resolves em and % values to points.
public class PropertyType
{
	public String name;

	public PropertyType( String name )
	{
		this.name = name;
	}

	// font-size is relative to the parent's font size (12 without one), other properties to the context's.
	public Value resolve( Value value, ResolveContext context )
	{
		if( value.absolute )
			return value;
		double base = context.fontSize;
		if( "font-size".equals( name ) )
		{
			Property parent = context.parent == null ? null : context.parent.properties.get( name );
			base = parent == null ? 12.0 : Numbers.toDouble( parent.value.getNumber() );
		}
		return new Value( ( "%".equals( value.unit ) ? value.number / 100 : value.number ) * base, "pt" );
	}
}
