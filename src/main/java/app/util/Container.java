/*
 * A base class with one public table field, which starts as null.
 */
package app.util;

public class Container {
	public Table table;
}
