package common;

// Ink markup that does not have the expected structure.
public class InkFormatException extends RuntimeException
{
	public InkFormatException(String message)
	{
		super(message);
	}
}
