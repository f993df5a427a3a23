/*
 * An empty marker for the objects a Binding can initialize.
 */
package app.util;

public interface BindTarget {
}
