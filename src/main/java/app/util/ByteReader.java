package app.util;

import java.io.IOException;
import java.io.InputStream;

public class ByteReader implements PullReader
{
	public InputStream in;

	public ByteReader(InputStream in, byte unused)
	{
		this.in = in;
	}

	@Override
	public int read() throws IOException
	{
		return in.read();
	}
}
