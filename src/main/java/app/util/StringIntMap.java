package app.util;

import java.util.HashMap;

/**
 * Strings mapped to int codes.
 */
public final class StringIntMap extends HashMap<String, Integer>
{
	public StringIntMap(int capacity)
	{
		super(capacity);
	}
}
