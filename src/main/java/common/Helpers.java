package common;

import java.util.Map;

public final class Helpers
{
	public static void putValue(Map map, Object key, Object value)
	{
		map.put(key, value);
	}
}
