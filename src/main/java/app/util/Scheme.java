package app.util;

/**
 * A run of ids with two flags; its key is the ids joined by '/'.
 */
public class Scheme {
	public long[] ids;
	public boolean sorted;
	public boolean unique;

	public static Scheme of(long[] ids, boolean sorted, boolean unique) {
		Scheme scheme = new Scheme();
		scheme.ids = ids;
		scheme.sorted = sorted;
		scheme.unique = unique;
		return scheme;
	}

	public String key() {
		StringBuilder sb = new StringBuilder();
		for (long id : ids) {
			if (sb.length() > 0) {
				sb.append('/');
			}
			sb.append(id);
		}
		return sb.toString();
	}
}
