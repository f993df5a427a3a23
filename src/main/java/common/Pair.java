/*
 * Holds two untyped values together; either may be any object or null.
 */
package common;

public final class Pair
{
	public Object first;
	public Object second;

	public Pair(Object first, Object second)
	{
		this.first = first;
		this.second = second;
	}
}
