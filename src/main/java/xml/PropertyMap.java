package xml;

import java.util.HashMap;
import java.util.LinkedHashMap;

// Properties by name in declaration order, with flag bits per name.
public class PropertyMap extends LinkedHashMap<String, Property>
{
	public HashMap<String, Integer> flags = new HashMap<>();

	public PropertyMap()
	{
	}

	public PropertyMap( PropertyMap source )
	{
		super( source );
		flags.putAll( source.flags );
	}

	public int getFlags( String name )
	{
		return flags.getOrDefault( name, 0 );
	}

	public void setFlags( String name, int value )
	{
		flags.put( name, value );
	}
}
