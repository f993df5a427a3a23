/*
 * Anything that can report its tint as a TintValue.
 */
package app.util;

public interface TintColor
{
	TintValue getTintValue();
}
