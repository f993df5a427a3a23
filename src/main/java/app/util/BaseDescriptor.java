/*
 * An empty marker interface with no methods to implement.
 */
package app.util;

public interface BaseDescriptor
{
}
