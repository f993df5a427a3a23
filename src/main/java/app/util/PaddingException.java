/*
 * A checked exception that carries only a message text.
 */
package app.util;

public class PaddingException extends Exception
{
	public PaddingException(String message)
	{
		super(message);
	}
}
