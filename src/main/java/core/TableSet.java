package core;

import java.util.LinkedHashMap;

// Font table data by tag, in the order added.
public class TableSet extends LinkedHashMap<String, byte[]>
{
	public void addTable(String tag, byte[] data)
	{
		put(tag, data);
	}
}
