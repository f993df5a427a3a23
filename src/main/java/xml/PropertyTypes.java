/*
 * Keeps one shared PropertyType per property name, created on its first lookup.
 */
package xml;

import java.util.HashMap;

// One PropertyType per property name.
public final class PropertyTypes
{
	private static final HashMap<String, PropertyType> types = new HashMap<>();

	/**
	 * Synchronized because several callers share the plain HashMap; later calls for a name return
	 * the same instance.
	 */
	public static synchronized PropertyType lookup( String name )
	{
		return types.computeIfAbsent( name, PropertyType::new );
	}
}
