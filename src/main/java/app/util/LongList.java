/*
 * Stores longs in a backing array that doubles when it is full. Only the first size slots are
 * live, and get and set check the index against size.
 */
package app.util;

import java.util.Arrays;
import java.util.Objects;

// Growable list of long values.
public class LongList
{
	public long[] items = new long[8];
	public int size;

	public LongList()
	{
	}

	public LongList( int capacity )
	{
		items = new long[Math.max( capacity, 1 )];
	}

	public void add( long value )
	{
		if( size == items.length )
			items = Arrays.copyOf( items, size * 2 );
		items[size++] = value;
	}

	public long get( int index )
	{
		return items[Objects.checkIndex( index, size )];
	}

	public void set( int index, long value )
	{
		items[Objects.checkIndex( index, size )] = value;
	}

	public long[] toArray()
	{
		// Copies just the live slots, so the caller's array is independent of this list.
		return Arrays.copyOf( items, size );
	}
}
