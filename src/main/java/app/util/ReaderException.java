/*
 * Unchecked exception that carries a message, a cause and an integer code.
 */
package app.util;

public class ReaderException extends RuntimeException
{
	public final int code;

	public ReaderException(String message, Throwable cause, int code)
	{
		super(message, cause);
		this.code = code;
	}
}
