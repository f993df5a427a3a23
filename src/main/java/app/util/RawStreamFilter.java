package app.util;

// Writes the stream data as it is.
public final class RawStreamFilter implements StreamFilter
{
	@Override
	public void encode(LeByteSink data, LeByteSink encoded, Object options)
	{
		byte[] bytes = data.toByteArray();
		encoded.write(bytes, 0, bytes.length);
	}

	@Override
	public void writeFilterEntry(ObjectWriter buffer)
	{
	}
}
