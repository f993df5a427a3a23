/*
 * Joins three strings in order, as Java string concatenation does.
 */
package app.helpers;

public final class Concat3
{
	public static String join( String a, String b, String c )
	{
		return a + b + c;
	}
}
