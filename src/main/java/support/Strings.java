/*
 * Joins two values as text; a null value reads as "null".
 */
package support;

public final class Strings
{
	public static String concat(Object a, Object b)
	{
		return String.valueOf(a) + b;
	}
}
