/*
 * Declares ListTable as an empty class with no fields or methods.
 */
package app.util;

public class ListTable {
}
