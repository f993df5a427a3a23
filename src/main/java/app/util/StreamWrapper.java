package app.util;

/**
 * An encoder's output stream: buffer is the store its bytes go to.
 */
public final class StreamWrapper
{
	public Object buffer;

	public StreamWrapper(Object buffer)
	{
		this.buffer = buffer;
	}
}
