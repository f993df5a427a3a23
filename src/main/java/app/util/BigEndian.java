package app.util;

public final class BigEndian
{
	// writes n as four bytes, most significant first
	public static void putInt(int n, byte[] bs, int off)
	{
		bs[off] = (byte) (n >>> 24);
		bs[off + 1] = (byte) (n >>> 16);
		bs[off + 2] = (byte) (n >>> 8);
		bs[off + 3] = (byte) n;
	}
}
