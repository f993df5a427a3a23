package core;

// A shape whose size or parameters can't be drawn.
public class InvalidShapeException extends RuntimeException
{
	public InvalidShapeException(String message)
	{
		super(message);
	}
}
