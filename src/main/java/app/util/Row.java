/*
 * Holds three entries, each with a long id and untyped metadata; unset entries are null.
 */
package app.util;

public class Row {
	public Entry first;
	public Entry second;
	public Entry third;

	public static class Entry {
		public long id;
		public Object meta;
	}
}
