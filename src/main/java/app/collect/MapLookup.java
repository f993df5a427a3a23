/*
 * Looks up the value that a map holds for a key.
 */
package app.collect;

import java.util.Map;

public final class MapLookup
{
	public static Object get( Map map, Object key )
	{
		return map.get( key );
	}
}
