/*
 * A HashMap with Object keys and values, created with an initial capacity.
 */
package app.util;

import java.util.HashMap;

public class StorageTable extends HashMap<Object, Object>
{
	public StorageTable(int capacity)
	{
		super(capacity);
	}
}
