package app.util;

// The 10 PANOSE classification bytes of the OS/2 table.
public final class Panose
{
	public byte[] bytes;

	public Panose(byte[] bytes)
	{
		this.bytes = bytes;
	}
}
