/*
 * Declares an empty class with no members of its own.
 */
package app.util;

public class Style {
}
