/*
 * Stores fills by integer key in insertion order. getKeys copies the current keys, so a Keys
 * object keeps its count and order even when fills are added later.
 */
package chart.xml;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

// A picture's fills by key, in the order they were added.
public class FillCollection
{
	public final Table table = new Table();

	public Fill get(Integer key)
	{
		// An unknown key gives null.
		return table.map.get(key);
	}

	public static class Table
	{
		final LinkedHashMap<Integer, Fill> map = new LinkedHashMap<>();

		public Keys getKeys()
		{
			return new Keys(new ArrayList<>(map.keySet()));
		}
	}

	public static class Keys
	{
		public final int count;
		final ArrayList<Integer> list;

		Keys(ArrayList<Integer> list)
		{
			this.list = list;
			this.count = list.size();
		}

		public List<Integer> toList()
		{
			return list;
		}
	}
}
