/*
 * Holds a text that it also returns as its string form.
 */
package app.util;

public class Node
{
	public String text;

	@Override
	public String toString()
	{
		return text;
	}
}
