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

	// Set by a read past the end.
	public boolean overrun;

	// One byte; past the end it sets overrun and gives 0.
	public byte readByte()
	{
		try
		{
			int b = in.read();
			overrun |= b < 0;
			return (byte) Math.max(b, 0);
		}
		catch (IOException e)
		{
			overrun = true;
			return 0;
		}
	}

	public boolean hasMore()
	{
		try
		{
			return in.available() > 0;
		}
		catch (IOException e)
		{
			return false;
		}
	}
}
