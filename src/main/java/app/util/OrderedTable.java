/*
 * An empty class that declares no fields, constructors or methods.
 */
package app.util;

public class OrderedTable {
}
