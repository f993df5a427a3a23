package app.util;

/**
 * An image could not be decoded.
 */
public final class ImageLoadException extends RuntimeException
{
	public ImageLoadException(String message)
	{
		super(message);
	}
}
