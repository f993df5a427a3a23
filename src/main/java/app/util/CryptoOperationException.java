/*
 * An unchecked exception that carries only a message, so callers need not declare it.
 */
package app.util;

public class CryptoOperationException extends RuntimeException
{
	public CryptoOperationException(String message)
	{
		super(message);
	}
}
