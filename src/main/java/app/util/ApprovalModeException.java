/*
 * An unchecked exception that carries only a message.
 */
package app.util;

public class ApprovalModeException extends RuntimeException
{
	public ApprovalModeException(String message)
	{
		super(message);
	}
}
