package app.util;

import java.util.ArrayList;

// A list of objects by index; an index never set reads as null.
public class ObjectList<T> extends ArrayList<T>
{
	public ObjectList( int capacity )
	{
		super( capacity );
	}

	@Override
	public T get( int index )
	{
		return index < size() ? super.get( index ) : null;
	}

	public void put( int index, T value )
	{
		while( size() <= index )
			add( null );
		set( index, value );
	}
}
