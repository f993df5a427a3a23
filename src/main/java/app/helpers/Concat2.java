/*
 * Joins two strings in order; a null argument joins as the text null.
 */
package app.helpers;

public final class Concat2
{
	public static String join( String a, String b )
	{
		return a + b;
	}
}
