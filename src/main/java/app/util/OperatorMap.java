package app.util;

/**
 * Code point to code point substitutions.
 */
public class OperatorMap extends IntMap<Integer> {
	/**
	 * A code point already mapped keeps its target unless replace is set.
	 */
	public void put(int from, int to, boolean replace) {
		if (replace || !containsKey(from)) {
			put(from, Integer.valueOf(to));
		}
	}
}
