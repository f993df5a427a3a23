package app.util;

import java.util.LinkedHashMap;

/**
 * Values by string key, kept in the order they were added.
 */
public class KeyedList<T> extends LinkedHashMap<String, T> {
	public KeyedList(int capacity) {
		super(capacity);
	}

	/**
	 * A key already present keeps its value unless replace is set.
	 */
	public void add(String key, T value, boolean replace) {
		if (replace || !containsKey(key)) {
			put(key, value);
		}
	}
}
