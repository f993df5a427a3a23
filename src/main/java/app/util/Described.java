/*
 * Adds label, tag and name accessors to BaseDescriptor.
 */
package app.util;

public interface Described extends BaseDescriptor {
    String getLabel();
    String getTag();
    String getName();
}
