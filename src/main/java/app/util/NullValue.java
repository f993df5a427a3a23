/*
 * An empty class that declares no fields or methods.
 */
package app.util;

public class NullValue {
}
