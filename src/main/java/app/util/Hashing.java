/*
 * A static boolean hash: Boolean.hashCode, 1231 for true, 1237 for false.
 */
package app.util;

public final class Hashing
{
	public static int hash(boolean value)
	{
		return Boolean.hashCode(value);
	}
}
