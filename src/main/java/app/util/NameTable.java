package app.util;

import java.util.HashMap;

/**
 * Element or attribute names numbered by their position in the list.
 */
public final class NameTable
{
	public HashMap<String, Integer> indexes = new HashMap<>();
	public String[] names;

	public NameTable(String... names)
	{
		this.names = names;
		for (int i = 0; i < names.length; i++)
			indexes.putIfAbsent(names[i], i);
	}

	// the position of the name, or -1 for a name not in the list
	public int indexOf(String name)
	{
		Integer index = indexes.get(name);
		return index == null ? -1 : index;
	}

	// the position of the name, or defaultValue for a name not in the list
	public int parse(String name, int defaultValue)
	{
		Integer index = indexes.get(name);
		return index == null ? defaultValue : index;
	}

	// the position of the name; a name not in the list is refused
	public int parse(String name)
	{
		Integer index = indexes.get(name);
		if (index == null)
			throw new IllegalArgumentException("Unknown name: " + name);
		return index;
	}

	// the name at the position, or defaultValue for a position not in the list
	public String nameOf(int index, String defaultValue)
	{
		return index >= 0 && index < names.length ? names[index] : defaultValue;
	}

	public boolean contains(String name)
	{
		return indexes.containsKey(name);
	}

	public int getIndex(String name)
	{
		return indexOf(name);
	}
}
