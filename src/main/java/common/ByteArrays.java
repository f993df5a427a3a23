/*
 * Tests that an array exists and holds at least one byte.
 */
package common;

public final class ByteArrays
{
	public static boolean hasData(byte[] data)
	{
		return data != null && data.length > 0;
	}
}
