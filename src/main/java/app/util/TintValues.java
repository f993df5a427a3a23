/*
 * Holds the default tint, 1.0, which leaves the base colour unchanged.
 */
package app.util;

public final class TintValues
{
	public static final TintValue DEFAULT = new TintValue( 1.0 );
}
