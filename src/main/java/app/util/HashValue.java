package app.util;

// the bytes of a message digest
public final class HashValue
{
	public byte[] bytes;

	public HashValue(byte[] bytes)
	{
		this.bytes = bytes;
	}
}
