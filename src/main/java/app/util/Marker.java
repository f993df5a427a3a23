/*
 * Declares an empty interface; types that implement it gain no members.
 */
package app.util;

public interface Marker {
}
