/*
 * Wraps a property map as a block of declarations; the count and the iteration come straight from
 * the map, in the map's order.
 */
package xml;

import java.util.Iterator;

// A block of style declarations.
public class Declarations implements Iterable<Property>
{
	public static final Declarations EMPTY = new Declarations( new PropertyMap() );

	public PropertyMap properties;

	public Declarations( PropertyMap properties )
	{
		// The map is held, not copied; DeclarationBuilder copies it before the first change.
		this.properties = properties;
	}

	public int getCount()
	{
		return properties.size();
	}

	@Override
	public Iterator<Property> iterator()
	{
		return properties.values().iterator();
	}
}
