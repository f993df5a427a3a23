package common;

import java.util.HashMap;

/**
 * XML entity names and the characters they stand for.
 */
public final class EntityTable
{
	public HashMap<String, Character> entries = new HashMap<>();

	// replace false keeps an entry that is already there
	public void put(String name, char value, boolean replace)
	{
		if (replace || !entries.containsKey(name))
			entries.put(name, value);
	}

	// the character, or -1 for an unknown name
	public int get(String name)
	{
		Character c = entries.get(name);
		return c == null ? -1 : c;
	}
}
