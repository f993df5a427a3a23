package app.util;

import java.util.LinkedHashMap;

// A map that keeps insertion order.
public class OrderedMap<K, V> extends LinkedHashMap<K, V>
{
	public OrderedMap()
	{
	}

	public OrderedMap( int capacity )
	{
		super( capacity );
	}

	// With unique set, a key already present is refused.
	public void put( K key, V value, boolean unique )
	{
		if( unique && containsKey( key ) )
			throw new IllegalArgumentException( "An item with the same key has already been added." );
		put( key, value );
	}
}
