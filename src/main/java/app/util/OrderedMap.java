package app.util;

import java.util.ArrayList;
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

	// false keeps insertion order, true access order
	public OrderedMap( boolean accessOrder )
	{
		super( 16, 0.75f, accessOrder );
	}

	public ArrayList<K> keys()
	{
		return new ArrayList<K>( keySet() );
	}

	// position of the key in order, or -1
	public int indexOf( K key )
	{
		return keys().indexOf( key );
	}
}
