package app.util;

import java.util.HashMap;

/**
 * Map keyed by int values.
 */
public class IntMap<V> extends HashMap<Integer, V> {
	public IntMap() {
	}

	public IntMap(int capacity) {
		super(capacity);
	}

	// With unique set, a key already present is refused.
	public void put(int key, V value, boolean unique) {
		if (unique && containsKey(key))
			throw new IllegalArgumentException("An item with the same key has already been added.");
		put(key, value);
	}
}
