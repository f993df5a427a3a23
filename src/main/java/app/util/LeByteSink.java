package app.util;

// A byte sink that is released once its bytes are written out.
public final class LeByteSink extends ByteSink
{
	public LeByteSink(int capacity)
	{
		super(capacity);
	}

	public void release()
	{
		closeSource();
	}
}
