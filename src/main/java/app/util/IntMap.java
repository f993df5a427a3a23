package app.util;

import java.util.HashMap;

/**
 * Map keyed by int values.
 */
public class IntMap<V> extends HashMap<Integer, V> {
}
