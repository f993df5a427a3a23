/*
 * Removes a key from a map and returns the value it held.
 */
package app.helpers;

import java.util.Map;

public final class MapOps
{
	public static Object remove( Map map, Object key )
	{
		return map.remove( key );
	}
}
