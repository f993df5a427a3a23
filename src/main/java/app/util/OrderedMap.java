package app.util;

import java.util.LinkedHashMap;

// A map that keeps insertion order.
public class OrderedMap extends LinkedHashMap<Object, Object>
{
	// With unique set, a key already present is refused.
	public void put( Object key, Object value, boolean unique )
	{
		if( unique && containsKey( key ) )
			throw new IllegalArgumentException( "An item with the same key has already been added." );
		put( key, value );
	}
}
