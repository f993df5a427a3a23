/*
 * Forwards each added key and value to the table's put; table must be set first.
 */
package app.util;

public class KeyedStorage<K, V>
{
	public StorageTable table;

	public void add(K key, V value)
	{
		table.put(key, value);
	}
}
