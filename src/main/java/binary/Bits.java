/*
 * Byte-level helpers: zlib inflation into a buffer of a caller-given size, and a rotation wrapper.
 */
package binary;

import java.util.zip.DataFormatException;
import java.util.zip.Inflater;
import java.util.zip.ZipException;

/**
 * Byte-level helpers.
 */
public final class Bits
{
	// Inflates zlib data from offset into an array of the given size.
	public static byte[] inflate(byte[] data, int size, int offset) throws ZipException
	{
		Inflater inflater = new Inflater();
		try
		{
			inflater.setInput(data, offset, data.length - offset);
			byte[] out = new byte[size];
			int count = 0;
			// Stops once size bytes are filled or the stream finishes; on short data the tail
			// stays zero, so out always has exactly size bytes.
			while (count < size && !inflater.finished())
			{
				int n = inflater.inflate(out, count, size - count);
				// A zero count that needs input or a dictionary cannot progress, so without this
				// break the loop would spin.
				if (n == 0 && (inflater.needsInput() || inflater.needsDictionary()))
					break;
				count += n;
			}
			return out;
		}
		catch (DataFormatException e)
		{
			throw new ZipException(e.getMessage());
		}
		finally
		{
			// end() releases the inflater on every path, including the exception path.
			inflater.end();
		}
	}

	public static int rotateLeft(int value, int distance)
	{
		return Integer.rotateLeft(value, distance);
	}
}
